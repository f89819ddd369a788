/*
 * Reads, saves, deletes and bulk-removes CaixaFechamentoCego records, keyed by the id of their
 * caixa and optionally a payment type id. Writes go through one CaixaFechamentoCegoController
 * created per repository. Queries open an EntityManager into the manager field and hand it to
 * FecharConexaoBancoDeDados.fechar in finally. Most failures become NegocioException, but
 * buscarPorCaixaPagamento returns null on no match and the bulk delete logs a missing-transaction
 * error instead of throwing.
 */
package com.galrinia.repositorio;

import com.galrinia.controller.CaixaFechamentoCegoController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.CaixaFechamentoCego;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;
import com.galrinia.util.erro.ErroERPUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.persistence.EntityManager;
import javax.persistence.EntityTransaction;
import javax.persistence.NoResultException;
import javax.persistence.Query;
import javax.persistence.TransactionRequiredException;

import org.apache.log4j.Logger;

public class CaixaFechamentoCegoRepository implements Serializable {

    private static Logger logger = Logger.getLogger(CaixaFechamentoCegoRepository.class);
    private EntityManager manager;
    /**
     * Built in the constructor, so every salvar and excluir on this instance uses the same
     * controller.
     */
    private CaixaFechamentoCegoController controller = null;

    public CaixaFechamentoCegoRepository(){

        this.controller = new CaixaFechamentoCegoController();

    }

    public CaixaFechamentoCego peloId(Long id) {

        try {

            manager = EntityManagerUtil.getEntityManager();

            CaixaFechamentoCego objeto = manager.find(CaixaFechamentoCego.class, id);

            return objeto;

        } catch (Exception e) {

            throw new NegocioException(e.getMessage());

        } finally {

            FecharConexaoBancoDeDados.fechar(manager, null);

        }
    }

    @SuppressWarnings("unchecked")
    public List<CaixaFechamentoCego> porCaixa(Long filtro) {

        try {

            List<CaixaFechamentoCego> registros = new ArrayList<>();

            manager = EntityManagerUtil.getEntityManager();

            // Returns all records of the caixa, newest first, with no row cap.
            Query query = manager.createQuery("select cx from CaixaFechamentoCego cx where cx.caixa.id=:pFiltro order by cx.id desc")
                    .setParameter("pFiltro", filtro);

            registros = query.getResultList();

            return registros;

        } catch (Exception e) {

            throw new NegocioException(e.getMessage());

        } finally {

            FecharConexaoBancoDeDados.fechar(manager, null);

        }
    }

    @SuppressWarnings("unchecked")
    public List<CaixaFechamentoCego> porCaixaAndTipoPagamento(Long caixa, Long tipoPagamento) {

        List<CaixaFechamentoCego> registros = new ArrayList<>();

        try {

            manager = EntityManagerUtil.getEntityManager();

            Query query = manager.createQuery("SELECT cx FROM CaixaFechamentoCego cx WHERE cx.caixa.id=:filtroCaixa AND tipoPagamento.id=:filtroTipoPagamento ORDER BY cx.id DESC")
                    .setParameter("filtroCaixa", caixa)
                    .setParameter("filtroTipoPagamento", tipoPagamento);

            registros = query.getResultList();

            return registros;

        } catch (Exception e) {

            throw new NegocioException(e.getMessage());

        } finally {

            FecharConexaoBancoDeDados.fechar(manager, null);

        }
    }

    public CaixaFechamentoCego buscarPorCaixaPagamento(Long caixa, Long tipoPagamento) {

        try {

            CaixaFechamentoCego registro = null;

            manager = EntityManagerUtil.getEntityManager();

            // Same query as porCaixaAndTipoPagamento but limited to one row; with ids 7 and 12
            // matching, record 12 is returned and getSingleResult never sees duplicates.
            Query query = manager.createQuery("SELECT cx FROM CaixaFechamentoCego cx WHERE cx.caixa.id=:filtroCaixa AND tipoPagamento.id=:filtroTipoPagamento ORDER BY cx.id DESC")
                    .setParameter("filtroCaixa", caixa)
                    .setParameter("filtroTipoPagamento", tipoPagamento)
                    .setMaxResults(1);

            registro = (CaixaFechamentoCego) query.getSingleResult();

            return registro;

        }catch (NoResultException e){

            // No match is not an error here: a message is printed and null is returned.
            System.out.println("Nenhum registro encontrado!");

            return null;

        }  catch (Exception e) {

            throw new NegocioException(e.getMessage());

        } finally {

            FecharConexaoBancoDeDados.fechar(manager, null);

        }

    }

    public void salvar(CaixaFechamentoCego objeto) {

        Optional<Long> idCaixaFechamentoCego = Optional.ofNullable(objeto.getId());

        // A non-null id updates via alterar; a null id inserts via salvar.
        if (idCaixaFechamentoCego.isPresent())
            controller.alterar(objeto);
        else
            controller.salvar(objeto);

    }

    public void excluir(CaixaFechamentoCego objeto) {

        Optional<Long> idCaixaFechamentoCego = Optional.ofNullable(objeto.getId());

        // Records without an id are skipped.
        if (idCaixaFechamentoCego.isPresent())
            controller.excluir(objeto.getId());

    }

    public void removerTodosLancamentosPorCaixa(Long id){

        try {

            manager = EntityManagerUtil.getEntityManager();

            EntityTransaction tx = manager.getTransaction();

            // JPQL bulk delete by caixa id, built by concatenation; with id 5 it reads "DELETE
            // FROM CaixaFechamentoCego WHERE caixa.id=5".
            String SQL = "DELETE FROM CaixaFechamentoCego WHERE caixa.id="+id;

            Query q = manager.createQuery(SQL);

            // executeUpdate needs an active transaction, so the transaction begins before it and
            // commits after.
            tx.begin();

            q.executeUpdate();

            tx.commit();

        }catch (TransactionRequiredException e){

            // Only TransactionRequiredException is caught here: it is recorded via ErroERPUtil,
            // printed to stderr, and the method returns normally; other exceptions propagate after
            // the finally block.
            ErroERPUtil eRPUtil = new ErroERPUtil();

            eRPUtil.gravar(e);

            System.err.println("ERRO AO DELETAR LAN\u00c7AMENTOS DE FECHAMENTO CEGO\n"+e.getMessage());

        }finally {

            FecharConexaoBancoDeDados.fechar(manager, null);

        }
    }


}
