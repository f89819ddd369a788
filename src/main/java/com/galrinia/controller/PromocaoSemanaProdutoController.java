/*
 * Forwards PromocaoSemanaProduto save, update and delete-by-id calls to a PromocaoSemanaProdutoDAO
 * that the constructor creates, one per controller instance.
 */
package com.galrinia.controller;

import com.galrinia.dao.PromocaoSemanaProdutoDAO;
import com.galrinia.modelo.PromocaoSemanaProduto;

public class PromocaoSemanaProdutoController {

    private PromocaoSemanaProdutoDAO dao = null;

    public PromocaoSemanaProdutoController() {
        dao = new PromocaoSemanaProdutoDAO();
    }

    /**
     * Saving calls salvarPromocaoSemanaProduto on the DAO.
     */
    public void salvar(PromocaoSemanaProduto objeto) {
        dao.salvarPromocaoSemanaProduto(objeto);
    }

    public void alterar(PromocaoSemanaProduto objeto) {
        dao.alterar(objeto);
    }

    public void excluir(Long id) {
        dao.excluir(id);
    }

}
