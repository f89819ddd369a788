/*
 * Forwards RelatorioExcelSQL save, update and delete-by-id calls to a RelatorioExcelSQLDAO that
 * the constructor creates, one per controller.
 */
package com.galrinia.controller;

import com.galrinia.dao.RelatorioExcelSQLDAO;
import com.galrinia.modelo.RelatorioExcelSQL;

public class RelatorioExcelSQLController {

    private RelatorioExcelSQLDAO dao = null;

    public RelatorioExcelSQLController() {
        dao = new RelatorioExcelSQLDAO();
    }

    /**
     * Saving calls salvarObj on the DAO.
     */
    public void salvar(RelatorioExcelSQL objeto) {
        dao.salvarObj(objeto);
    }

    public void alterar(RelatorioExcelSQL objeto) {
        dao.alterar(objeto);
    }

    public void excluir(Long id) {
        dao.excluir(id);
    }

}
