/*
 * Forwards ProdutoCategoria save, update and delete-by-id calls unchanged to a ProdutoCategoriaDAO
 * that the constructor creates, so each controller instance keeps its own DAO.
 */
package com.galrinia.controller;

import com.galrinia.dao.ProdutoCategoriaDAO;
import com.galrinia.modelo.ProdutoCategoria;

public class ProdutoCategoriaController {

    private ProdutoCategoriaDAO dao = null;

    public ProdutoCategoriaController() {
        dao = new ProdutoCategoriaDAO();
    }

    public void salvar(ProdutoCategoria objeto) {
        dao.salvar(objeto);
    }

    public void alterar(ProdutoCategoria objeto) {
        dao.alterar(objeto);
    }

    public void excluir(Long id) {
        dao.excluir(id);
    }

}
