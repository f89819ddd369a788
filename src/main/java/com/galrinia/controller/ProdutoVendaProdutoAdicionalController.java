/*
 * Forwards save, update and delete-by-id calls for ProdutoVendaProdutoAdicional records unchanged
 * to the matching DAO, which the constructor creates so each controller instance holds its own.
 */
package com.galrinia.controller;

import com.galrinia.dao.ProdutoVendaProdutoAdicionalDAO;
import com.galrinia.modelo.ProdutoVendaProdutoAdicional;

public class ProdutoVendaProdutoAdicionalController {

    private ProdutoVendaProdutoAdicionalDAO dao = null;

    public ProdutoVendaProdutoAdicionalController() {
        dao = new ProdutoVendaProdutoAdicionalDAO();
    }

    public void salvar(ProdutoVendaProdutoAdicional objeto) {
        dao.salvar(objeto);
    }

    public void alterar(ProdutoVendaProdutoAdicional objeto) {
        dao.alterar(objeto);
    }

    public void excluir(Long id) {
        dao.excluir(id);
    }

}
