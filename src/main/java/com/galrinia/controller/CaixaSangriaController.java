/*
 * Passes CaixaSangria saves and deletions straight to a CaixaSangriaDAO that each controller
 * instance builds for itself.
 */
package com.galrinia.controller;

import com.galrinia.dao.CaixaSangriaDAO;
import com.galrinia.modelo.CaixaSangria;

public class CaixaSangriaController {

    private CaixaSangriaDAO dao = null;

    public CaixaSangriaController() {
        dao = new CaixaSangriaDAO();
    }

    public void salvar(CaixaSangria objeto) {
        dao.salvar(objeto);
    }

    /**
     * Only the id reaches the DAO, so a null objeto throws NullPointerException here.
     */
    public void excluir(CaixaSangria objeto) {
        dao.excluir(objeto.getId());
    }

}
