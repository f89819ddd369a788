/*
 * Forwards ProdutoFamilia save, update and delete-by-id calls to a ProdutoFamiliaDAO that the
 * constructor creates.
 */
package com.galrinia.controller;

import com.galrinia.dao.ProdutoFamiliaDAO;
import com.galrinia.modelo.ProdutoFamilia;

public class ProdutoFamiliaController {

    private ProdutoFamiliaDAO dao = null;

    public ProdutoFamiliaController() {
        dao = new ProdutoFamiliaDAO();
    }

    /**
     * Saving calls salvarProdutoFamilia on the DAO rather than a plain salvar.
     */
    public void salvar(ProdutoFamilia objeto) {
        dao.salvarProdutoFamilia(objeto);
    }

    public void alterar(ProdutoFamilia objeto) {
        dao.alterar(objeto);
    }

    public void excluir(Long id) {
        dao.excluir(id);
    }

}
