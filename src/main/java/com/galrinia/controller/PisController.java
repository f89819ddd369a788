/*
 * Forwards save, update and delete-by-id calls for PIS objects unchanged to a PisDAO created by
 * the constructor, one per controller instance.
 */
package com.galrinia.controller;

import com.galrinia.dao.PisDAO;
import com.galrinia.modelo.PIS;

public class PisController {

    private PisDAO dao = null;

    public PisController() {
        dao = new PisDAO();
    }

    public void salvar(PIS objeto) {
        dao.salvar(objeto);
    }

    public void alterar(PIS objeto) {
        dao.alterar(objeto);
    }

    public void excluir(Long id) {
        dao.excluir(id);
    }

}
