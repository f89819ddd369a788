/*
 * Reads ProdutoProdutoTabelaDePreco records by id, all at once, or only those tied to one Produto,
 * and routes saves and deletes to a controller. Each read takes a new EntityManager from
 * EntityManagerUtil and runs a find or a JPQL query. In finally it passes that manager to
 * FecharConexaoBancoDeDados.fechar with a null session. Failures other than NoResultException
 * become NegocioException with the original message.
 */
package com.galrinia.repositorio;

import com.galrinia.controller.ProdutoProdutoTabelaDePrecoController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.ProdutoProdutoTabelaDePreco;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;

import org.apache.log4j.Logger;

public class ProdutoProdutoTabelaDePrecoRepository implements Serializable {

    private static Logger logger = Logger.getLogger(ProdutoProdutoTabelaDePrecoRepository.class);
    private EntityManager manager;
    /**
     * This field is static and created once in the static initializer when the class loads, so
     * every repository instance shares one controller.
     */
    private static ProdutoProdutoTabelaDePrecoController controller = null;

    static {
        controller = new ProdutoProdutoTabelaDePrecoController();
    }

    public ProdutoProdutoTabelaDePreco peloId(Long id) {

        try {
            manager = EntityManagerUtil.getEntityManager();
            // find returns null for an id with no row.
            ProdutoProdutoTabelaDePreco registro = manager.find(ProdutoProdutoTabelaDePreco.class, id);
            return registro;
        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return null;
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    public List<ProdutoProdutoTabelaDePreco> findAll() {

        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ProdutoProdutoTabelaDePreco> registros = new ArrayList<>();
            // Returns all rows ordered by nome, without a row cap.
            registros = manager.createQuery("select prod  from ProdutoProdutoTabelaDePreco prod order by prod.nome").getResultList();
            return registros;
        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return new ArrayList<ProdutoProdutoTabelaDePreco>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    public List<ProdutoProdutoTabelaDePreco> findAllByProduto(Produto registro) {

        try {
            manager = EntityManagerUtil.getEntityManager();

            List<ProdutoProdutoTabelaDePreco> registros = new ArrayList<>();
            // Matches rows whose produto association equals the given entity; JPA compares
            // entities by identifier, so the Produto passed in needs its id set.
            registros = manager.createQuery("select prod  from ProdutoProdutoTabelaDePreco prod where prod.produto=:registroFiltro order by prod.nome")
                    .setParameter("registroFiltro", registro)
                    .getResultList();
            return registros;
        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return new ArrayList<ProdutoProdutoTabelaDePreco>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    /**
     * Inserts when id is null and updates otherwise; a null argument fails at getId.
     */
    public void salvar(ProdutoProdutoTabelaDePreco registro) {
        Optional<Long> idProdutoProdutoTabelaDePreco = Optional.ofNullable(registro.getId());

        if(idProdutoProdutoTabelaDePreco.isPresent()) {
            controller.alterar(registro);
        } else {
            controller.salvar(registro);
        }
    }

    /**
     * Deletes by id; records that were never saved are skipped silently.
     */
    public void excluir(ProdutoProdutoTabelaDePreco registro) {
        Optional<Long> idProdutoProdutoTabelaDePreco = Optional.ofNullable(registro.getId());
        if (idProdutoProdutoTabelaDePreco.isPresent()) {
            controller.excluir(registro.getId());
        }
    }
}
