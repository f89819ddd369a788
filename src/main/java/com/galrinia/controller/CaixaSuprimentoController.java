/*
 * Passes CaixaSuprimento saves and deletions straight to a CaixaSuprimentoDAO that the constructor
 * creates, one per controller instance.
 */
package com.galrinia.controller;

import com.galrinia.dao.CaixaSuprimentoDAO;
import com.galrinia.modelo.CaixaSuprimento;

public class CaixaSuprimentoController {

    private CaixaSuprimentoDAO dao = null;

    public CaixaSuprimentoController() {
        dao = new CaixaSuprimentoDAO();
    }

    public void salvar(CaixaSuprimento objeto) {
        dao.salvar(objeto);
    }

    /**
     * Only objeto's id reaches the DAO, so a null objeto throws NullPointerException at getId.
     */
    public void excluir(CaixaSuprimento objeto) {
        dao.excluir(objeto.getId());
    }

}
