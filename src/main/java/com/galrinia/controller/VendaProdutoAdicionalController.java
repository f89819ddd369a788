/*
 * Forwards VendaProdutoAdicional calls to a VendaProdutoAdicionalDAO created in the constructor.
 * Saving maps onto salvarVendaProdutoAdicional, while update and delete-by-id go unchanged to
 * alterar and excluir.
 */
package com.galrinia.controller;

import com.galrinia.dao.VendaProdutoAdicionalDAO;
import com.galrinia.modelo.VendaProdutoAdicional;

public class VendaProdutoAdicionalController {

    private VendaProdutoAdicionalDAO dao = null;

    public VendaProdutoAdicionalController() {
        dao = new VendaProdutoAdicionalDAO();
    }

    public void salvar(VendaProdutoAdicional objeto) {
        dao.salvarVendaProdutoAdicional(objeto);
    }

    public void alterar(VendaProdutoAdicional objeto) {
        dao.alterar(objeto);
    }

    public void excluir(Long id) {
        dao.excluir(id);
    }

}
