/*
 * Reads ProdutoComposicao records by id and forwards inserts, updates and deletes to a
 * ProdutoComposicaoController. Callers must choose between salvar and atualizar themselves,
 * because neither method checks the id.
 */
package com.galrinia.repositorio;

import com.galrinia.controller.ProdutoComposicaoController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.ProdutoComposicao;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.io.Serializable;
import java.util.Optional;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;

public class ProdutoComposicaoRepository implements Serializable {

    private ProdutoComposicaoController controller = null;
    
    private EntityManager manager;

    public ProdutoComposicaoRepository() {
        this.controller = new ProdutoComposicaoController();
    }

    /**
     * Returns null for a missing id; only the manager is passed to fechar, since no Session is
     * used here.
     */
    public ProdutoComposicao peloId(Long id) {
        try {
            this.manager = EntityManagerUtil.getEntityManager();
            ProdutoComposicao produtoComposicao = this.manager.find(ProdutoComposicao.class, id);
            return produtoComposicao;
        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return null;
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    public void salvar(ProdutoComposicao produtoComposicao) {
            controller.salvar(produtoComposicao);
    }
    public void atualizar(ProdutoComposicao produtoComposicao) {
            controller.alterar(produtoComposicao);
    }
    public void excluir(ProdutoComposicao produtoComposicao) {
        // Deletes only after re-reading the row, so a composition that is already gone is skipped
        // without error. A null id makes find reject the call, which surfaces as NegocioException.
        Optional<ProdutoComposicao> composicao = Optional.ofNullable(peloId(produtoComposicao.getId()));
        if (composicao.isPresent()) {
            controller.excluir(produtoComposicao.getId());
        }
    }
}
