/*
 * Forwards delete, save and change of NFeDet objects unchanged to an NFeDetDAO made in the
 * constructor, adding no checks.
 */
package com.galrinia.controller;

import com.galrinia.dao.NFeDetDAO;
import com.galrinia.modelo.nfe.v2.NFeDet;

public class NFeDetController {

    private NFeDetDAO dao = null;

    public NFeDetController() {
        dao = new NFeDetDAO();
    }

    public void excluir(Long id) {
        dao.excluir(id);
    }

    public void salvar(NFeDet objeto) {
        dao.salvar(objeto);
    }

    public void alterar(NFeDet objeto) {
        dao.alterar(objeto);
    }

}
