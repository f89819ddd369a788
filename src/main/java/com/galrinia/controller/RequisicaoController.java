/*
 * Forwards Requisicao save, update and delete-by-id calls to a RequisicaoDAO that the constructor
 * creates.
 */
package com.galrinia.controller;

import com.galrinia.dao.RequisicaoDAO;
import com.galrinia.modelo.Requisicao;

public class RequisicaoController {

    private RequisicaoDAO dao = null;

    public RequisicaoController() {
        dao = new RequisicaoDAO();
    }

    /**
     * Save maps to salvarRequisicao, and update below maps to atualizarRequisicao, on the DAO.
     */
    public void salvar(Requisicao objeto) {
        dao.salvarRequisicao(objeto);
    }

    public void alterar(Requisicao objeto) {
        dao.atualizarRequisicao(objeto);
    }

    public void excluir(Long id) {
        dao.excluir(id);
    }

}
