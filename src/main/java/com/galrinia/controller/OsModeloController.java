/*
 * Forwards OsModelo save, update and delete-by-id calls to an OsModeloDAO that the constructor
 * creates.
 */
package com.galrinia.controller;

import com.galrinia.dao.OsModeloDAO;
import com.galrinia.modelo.OsModelo;

public class OsModeloController {

    private OsModeloDAO dao = null;

    public OsModeloController() {
        dao = new OsModeloDAO();
    }

    /**
     * Saving calls salvarOsModelo on the DAO rather than a plain salvar.
     */
    public void salvar(OsModelo objeto) {
        dao.salvarOsModelo(objeto);
    }

    public void alterar(OsModelo objeto) {
        dao.alterar(objeto);
    }

    public void excluir(Long id) {
        dao.excluir(id);
    }

}
