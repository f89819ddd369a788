/*
 * Forwards Produto save, update and delete-by-id calls unchanged to a ProdutoDAO that the
 * constructor creates, one per controller instance.
 */
package com.galrinia.controller;

import com.galrinia.dao.ProdutoDAO;
import com.galrinia.modelo.Produto;

public class ProdutoController {

    private ProdutoDAO dao = null;

    public ProdutoController() {
        dao = new ProdutoDAO();
    }

    public void salvar(Produto objeto) {
        dao.salvar(objeto);
    }

    public void alterar(Produto objeto) {
        dao.alterar(objeto);
    }

    public void excluir(Long id) {
        dao.excluir(id);
    }

}
