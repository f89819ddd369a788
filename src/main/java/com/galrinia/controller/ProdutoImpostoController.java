/*
 * Forwards ProdutoImposto save, update and delete-by-id calls unchanged to a ProdutoImpostoDAO
 * that the constructor creates, one per controller instance.
 */
package com.galrinia.controller;

import com.galrinia.dao.ProdutoImpostoDAO;
import com.galrinia.modelo.ProdutoImposto;

public class ProdutoImpostoController {

    private ProdutoImpostoDAO dao = null;

    public ProdutoImpostoController() {
        dao = new ProdutoImpostoDAO();
    }

    public void salvar(ProdutoImposto objeto) {
        dao.salvar(objeto);
    }

    public void alterar(ProdutoImposto objeto) {
        dao.alterar(objeto);
    }

    public void excluir(Long id) {
        dao.excluir(id);
    }

}
