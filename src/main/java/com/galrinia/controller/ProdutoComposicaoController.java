/*
 * Forwards ProdutoComposicao save, update and delete-by-id calls to a ProdutoComposicaoDAO built
 * in the constructor.
 */
package com.galrinia.controller;

import com.galrinia.dao.ProdutoComposicaoDAO;
import com.galrinia.modelo.ProdutoComposicao;

public class ProdutoComposicaoController {

    private ProdutoComposicaoDAO dao = null;

    public ProdutoComposicaoController() {
        dao = new ProdutoComposicaoDAO();
    }

    /**
     * Maps to the DAO's salvarProdutoComposicao.
     */
    public void salvar(ProdutoComposicao objeto) {
        dao.salvarProdutoComposicao(objeto);
    }

    /**
     * Maps to the DAO's atualizarProdutoComposicao rather than a method named alterar.
     */
    public void alterar(ProdutoComposicao objeto) {
        dao.atualizarProdutoComposicao(objeto);
    }

    public void excluir(Long id) {
        dao.excluir(id);
    }

}
