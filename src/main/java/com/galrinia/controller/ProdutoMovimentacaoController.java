/*
 * Forwards ProdutoMovimentacao save, update and delete-by-id calls to a ProdutoMovimentacaoDAO
 * that the constructor creates, one per controller instance.
 */
package com.galrinia.controller;

import com.galrinia.dao.ProdutoMovimentacaoDAO;
import com.galrinia.modelo.ProdutoMovimentacao;

public class ProdutoMovimentacaoController {

    private ProdutoMovimentacaoDAO dao = null;

    public ProdutoMovimentacaoController() {
        dao = new ProdutoMovimentacaoDAO();
    }

    /**
     * Saving calls salvarProdutoMovimentacao on the DAO.
     */
    public void salvar(ProdutoMovimentacao objeto) {
        dao.salvarProdutoMovimentacao(objeto);
    }

    public void alterar(ProdutoMovimentacao objeto) {
        dao.alterar(objeto);
    }

    public void excluir(Long id) {
        dao.excluir(id);
    }

}
