/*
 * Forwards SpedFiscal save, update and delete-by-id calls to its own SpedFiscalDAO, created in the
 * constructor. Saving goes through salvarSpedFiscal rather than a plain salvar.
 */
package com.galrinia.controller;

import com.galrinia.dao.SpedFiscalDAO;
import com.galrinia.modelo.SpedFiscal;

public class SpedFiscalController {

    private SpedFiscalDAO dao = null;

    public SpedFiscalController() {
        dao = new SpedFiscalDAO();
    }

    public void salvar(SpedFiscal objeto) {
        dao.salvarSpedFiscal(objeto);
    }

    public void alterar(SpedFiscal objeto) {
        dao.alterar(objeto);
    }

    public void excluir(Long id) {
        dao.excluir(id);
    }

}
