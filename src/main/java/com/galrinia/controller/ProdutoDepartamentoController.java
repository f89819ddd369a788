/*
 * Forwards ProdutoDepartamento save, update and delete-by-id calls to a ProdutoDepartamentoDAO
 * that the constructor creates, one per controller.
 */
package com.galrinia.controller;

import com.galrinia.dao.ProdutoDepartamentoDAO;
import com.galrinia.modelo.ProdutoDepartamento;

public class ProdutoDepartamentoController {

    private ProdutoDepartamentoDAO dao = null;

    public ProdutoDepartamentoController() {
        dao = new ProdutoDepartamentoDAO();
    }

    /**
     * Saving calls salvarProdutoDepartamento on the DAO.
     */
    public void salvar(ProdutoDepartamento objeto) {
        dao.salvarProdutoDepartamento(objeto);
    }

    public void alterar(ProdutoDepartamento objeto) {
        dao.alterar(objeto);
    }

    public void excluir(Long id) {
        dao.excluir(id);
    }

}
