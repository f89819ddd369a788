/*
 * Forwards ProdutoUnidade save, update and delete-by-id calls unchanged to a ProdutoUnidadeDAO
 * that the constructor creates, one per controller instance.
 */
package com.galrinia.controller;

import com.galrinia.dao.ProdutoUnidadeDAO;
import com.galrinia.modelo.ProdutoUnidade;

public class ProdutoUnidadeController {

    private ProdutoUnidadeDAO dao = null;

    public ProdutoUnidadeController() {
        dao = new ProdutoUnidadeDAO();
    }

    public void salvar(ProdutoUnidade objeto) {
        dao.salvar(objeto);
    }

    public void alterar(ProdutoUnidade objeto) {
        dao.alterar(objeto);
    }

    public void excluir(Long id) {
        dao.excluir(id);
    }

}
