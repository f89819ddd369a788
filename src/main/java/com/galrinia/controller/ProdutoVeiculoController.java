/*
 * Forwards ProdutoVeiculo save, update and delete-by-id calls to a ProdutoVeiculoDAO that the
 * constructor creates.
 */
package com.galrinia.controller;

import com.galrinia.dao.ProdutoVeiculoDAO;
import com.galrinia.modelo.ProdutoVeiculo;

public class ProdutoVeiculoController {

    private ProdutoVeiculoDAO dao = null;

    public ProdutoVeiculoController() {
        dao = new ProdutoVeiculoDAO();
    }

    /**
     * Saving calls salvarProdutoVeiculo on the DAO rather than a plain salvar.
     */
    public void salvar(ProdutoVeiculo objeto) {
        dao.salvarProdutoVeiculo(objeto);
    }

    public void alterar(ProdutoVeiculo objeto) {
        dao.alterar(objeto);
    }

    public void excluir(Long id) {
        dao.excluir(id);
    }

}
