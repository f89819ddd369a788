/*
 * Manages VendaCaixaAndamento rows through a few operations: lookup by id, listing all rows or
 * those of one estacao, and save or delete through a VendaCaixaAndamentoController built on each
 * call. Two native deletes clear a whole estacao or one sequencia within it. Each data method
 * opens an EntityManager into the shared manager field and releases it in finally with
 * FecharConexaoBancoDeDados. Failures become NegocioException carrying the original message,
 * except that a NoResultException in peloId becomes null. The session field is never assigned
 * here, so the close helper always receives it as null.
 */
package com.galrinia.repositorio;

import com.galrinia.controller.VendaCaixaAndamentoController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.VendaCaixaAndamento;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.persistence.EntityManager;
import javax.persistence.EntityTransaction;
import javax.persistence.NoResultException;
import javax.persistence.Query;

import org.apache.log4j.Logger;
import org.hibernate.Session;

public class VendaCaixaAndamentoRepository implements Serializable {


    private static Logger logger = Logger.getLogger(VendaCaixaAndamentoRepository.class);

    private EntityManager manager;
    private Session session;

    public VendaCaixaAndamentoRepository() {
    }

    public VendaCaixaAndamento peloId(Long id) {
        try {
            logger.info("Buscando venda pelo id "+id);
            manager = EntityManagerUtil.getEntityManager();


            // find returns null for an unknown id, and that null is returned as is.
            VendaCaixaAndamento registro = manager.find(VendaCaixaAndamento.class, id);

            return registro;
        } catch (NoResultException e) {
            logger.error("Erro ao buscar venda " +e.getMessage());
            System.err.println("Nenhum registro encontrado!");
            return null;
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }


    public List<VendaCaixaAndamento> findAll(){
        try{
            logger.info("Listando todas as vendas");
            manager = EntityManagerUtil.getEntityManager();
            List<VendaCaixaAndamento> registros = new ArrayList<>();

            // Sorted by dataCadastro, oldest first. The org.hibernate.cacheable hint lets
            // Hibernate answer repeat runs from its query cache when that cache is enabled.
            registros = manager.createQuery("select c from VendaCaixaAndamento c ORDER BY c.dataCadastro")
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .getResultList();

            return registros;
        }catch (Exception e){
            logger.error("Erro ao buscar venda " +e.getMessage());
            throw new NegocioException(e.getMessage());
        }finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    public void salvar(VendaCaixaAndamento registro) {
        logger.info("Salvando uma venda");
        VendaCaixaAndamentoController controller = new VendaCaixaAndamentoController();

        // A present id means an existing row to update; an absent id means a new row to insert.
        Optional<Long> idVendaCaixaAndamento = Optional.ofNullable(registro.getId());

        if (idVendaCaixaAndamento.isPresent()) {

            controller.alterar(registro);

        } else {
            controller.salvar(registro);
        }

    }



    public void excluir(VendaCaixaAndamento registro) {
        logger.info("Excluindo uma venda");
        Optional<Long> idVendaCaixaAndamento = Optional.ofNullable(registro.getId());

        // Rows with no id are skipped without error, and the controller is created only when a
        // delete will actually happen.
        if (idVendaCaixaAndamento.isPresent()) {
            VendaCaixaAndamentoController controller = new VendaCaixaAndamentoController();

            controller.excluir(registro.getId());

        }

    }

    public List<VendaCaixaAndamento> findAllByEstacao(String estacao) {

        try {
            logger.info("Listando vendas não enviada");
            manager = EntityManagerUtil.getEntityManager();


            List<VendaCaixaAndamento> registros = new ArrayList<VendaCaixaAndamento>();

            // The column is upper-cased but the parameter is not, so the caller must pass the
            // estacao in upper case. "CAIXA1" matches a stored "caixa1", while "caixa1" matches
            // nothing. Rows come back in id order.
            registros = manager.createQuery("select c from VendaCaixaAndamento c WHERE  UPPER(c.estacao)=:FILTRO ORDER BY c.id")
                    .setParameter("FILTRO", estacao)
                    .getResultList();

            return registros;
        } catch (Exception e) {
            logger.error("Erro ao buscar venda " +e.getMessage());
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }


    public void limparEstacao(String estacao) {
        try {
            manager = EntityManagerUtil.getEntityManager();

            // executeUpdate needs an active transaction, hence begin before the delete and commit
            // after it. Every row of the estacao is removed, compared by plain equality without
            // the upper-casing used in findAllByEstacao.
            EntityTransaction tx = manager.getTransaction();

            tx.begin();

            String SQL = "DELETE FROM venda_caixa_andamento WHERE estacao=:P_ESTACAO";
            Query query = manager.createNativeQuery(SQL);
            query.setParameter("P_ESTACAO", estacao);
            query.executeUpdate();

            tx.commit();


        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Works like the one-argument version, but removes only the rows with the given sequencia in
     * that estacao and leaves the others.
     */
    public void limparEstacao(String estacao, int sequencia) {
        try {
            manager = EntityManagerUtil.getEntityManager();

            EntityTransaction tx = manager.getTransaction();

            tx.begin();

            String SQL = "DELETE FROM venda_caixa_andamento WHERE estacao=:P_ESTACAO AND sequencia=:P_SEQUENCIA";
            Query query = manager.createNativeQuery(SQL);
            query.setParameter("P_ESTACAO", estacao);
            query.setParameter("P_SEQUENCIA", sequencia);
            query.executeUpdate();

            tx.commit();

        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

}
