/*
 * Routes ContabilidadeExportarXMLNotas objects to their DAO. The save path decides between insert
 * and update by the id, while change and delete pass straight through.
 */
package com.galrinia.controller;

import com.galrinia.dao.ContabilideExportarXMLNotasDAO;
import com.galrinia.modelo.ContabilidadeExportarXMLNotas;

public class ContabilideExportarXMLNotasController {

    private ContabilideExportarXMLNotasDAO dao = null;

    public ContabilideExportarXMLNotasController() {
        dao = new ContabilideExportarXMLNotasDAO();
    }

    public void salvar(ContabilidadeExportarXMLNotas objeto) {
        // A null id or any id below 1, for example 0, is treated as new and inserted; an id of 1
        // or more is updated.
        if (objeto.getId() == null || objeto.getId() < 1) {
            dao.salvar(objeto);
        } else {
            dao.alterar(objeto);
        }
    }

    public void excluir(Long id) {
        dao.excluir(id);
    }

    public void alterar(ContabilidadeExportarXMLNotas objeto) {
        dao.alterar(objeto);
    }

}
