/*
 * Offers only an update: alterar hands the ProdutoEstoque to atualizarProdutoEstoque on a
 * ProdutoEstoqueDAO built in the constructor.
 */
package com.galrinia.controller;

import com.galrinia.dao.ProdutoEstoqueDAO;
import com.galrinia.modelo.ProdutoEstoque;

public class ProdutoEstoqueController {

    private ProdutoEstoqueDAO dao = null;

    public ProdutoEstoqueController() {
        dao = new ProdutoEstoqueDAO();
    }

    public void alterar(ProdutoEstoque objeto) {
        dao.atualizarProdutoEstoque(objeto);
    }

}
