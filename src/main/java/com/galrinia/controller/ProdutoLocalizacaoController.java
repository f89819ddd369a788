/*
 * Forwards ProdutoLocalizacao save, update and delete-by-id calls to a ProdutoLocalizacaoDAO that
 * the constructor creates, one per controller instance.
 */
package com.galrinia.controller;

import com.galrinia.dao.ProdutoLocalizacaoDAO;
import com.galrinia.modelo.ProdutoLocalizacao;

public class ProdutoLocalizacaoController {

    private ProdutoLocalizacaoDAO dao = null;

    public ProdutoLocalizacaoController() {
        dao = new ProdutoLocalizacaoDAO();
    }

    /**
     * Saving calls salvarProdutoLocalizacao on the DAO.
     */
    public void salvar(ProdutoLocalizacao objeto) {
        dao.salvarProdutoLocalizacao(objeto);
    }

    public void alterar(ProdutoLocalizacao objeto) {
        dao.alterar(objeto);
    }

    public void excluir(Long id) {
        dao.excluir(id);
    }

}
