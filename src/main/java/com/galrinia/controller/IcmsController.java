/*
 * Forwards save, delete and change of ICMS records directly to an IcmsDAO created at field
 * initialisation.
 */
package com.galrinia.controller;

import com.galrinia.dao.IcmsDAO;
import com.galrinia.modelo.ICMS;

public class IcmsController {

    private IcmsDAO dao = new IcmsDAO();

    public void salvar(ICMS icms) {

        dao.salvar(icms);

    }

    public void excluir(Long id) {
        dao.excluir(id);
    }

    public void alterar(ICMS icms) {
        dao.alterar(icms);
    }
}
