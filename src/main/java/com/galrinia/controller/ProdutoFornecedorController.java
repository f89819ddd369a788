/*
 * Offers only deletion: excluir takes a ProdutoFornecedor and passes its id to a
 * ProdutoFornecedorDAO.
 */
package com.galrinia.controller;

import com.galrinia.dao.ProdutoFornecedorDAO;
import com.galrinia.modelo.ProdutoFornecedor;

public class ProdutoFornecedorController {

    private ProdutoFornecedorDAO dao = null;

    public ProdutoFornecedorController() {
        dao = new ProdutoFornecedorDAO();
    }

    /**
     * A null objeto throws NullPointerException at getId.
     */
    public void excluir(ProdutoFornecedor objeto) {
        dao.excluir(objeto.getId());
    }

}
