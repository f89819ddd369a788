/*
 * Forwards ProdutoMarca save, update and delete-by-id calls to a ProdutoMarcaDAO that the
 * constructor creates.
 */
package com.galrinia.controller;

import com.galrinia.dao.ProdutoMarcaDAO;
import com.galrinia.modelo.ProdutoMarca;

public class ProdutoMarcaController {

    private ProdutoMarcaDAO dao = null;

    public ProdutoMarcaController() {
        dao = new ProdutoMarcaDAO();
    }

    /**
     * Saving calls salvarProdutoMarca on the DAO rather than a plain salvar.
     */
    public void salvar(ProdutoMarca objeto) {
        dao.salvarProdutoMarca(objeto);
    }

    public void alterar(ProdutoMarca objeto) {
        dao.alterar(objeto);
    }

    public void excluir(Long id) {
        dao.excluir(id);
    }

}
