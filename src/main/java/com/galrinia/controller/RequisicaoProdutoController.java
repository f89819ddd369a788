/*
 * Forwards RequisicaoProduto save, update and delete-by-id calls to a RequisicaoProdutoDAO that
 * the constructor creates, one per controller.
 */
package com.galrinia.controller;

import com.galrinia.dao.RequisicaoProdutoDAO;
import com.galrinia.modelo.RequisicaoProduto;

public class RequisicaoProdutoController {

    private RequisicaoProdutoDAO dao = null;

    public RequisicaoProdutoController() {
        dao = new RequisicaoProdutoDAO();
    }

    /**
     * Save maps to salvarRequisicaoProduto, and update below maps to atualizarRequisicaoProduto,
     * on the DAO.
     */
    public void salvar(RequisicaoProduto objeto) {
        dao.salvarRequisicaoProduto(objeto);
    }

    public void alterar(RequisicaoProduto objeto) {
        dao.atualizarRequisicaoProduto(objeto);
    }

    public void excluir(Long id) {
        dao.excluir(id);
    }

}
