/*
 * Forwards OsMarca save, update and delete-by-id calls to an OsMarcaDAO that the constructor
 * creates.
 */
package com.galrinia.controller;

import com.galrinia.dao.OsMarcaDAO;
import com.galrinia.modelo.OsMarca;

public class OsMarcaController {

    private OsMarcaDAO dao = null;

    public OsMarcaController() {
        dao = new OsMarcaDAO();
    }

    /**
     * Saving calls salvarOsMarca on the DAO rather than a plain salvar.
     */
    public void salvar(OsMarca objeto) {
        dao.salvarOsMarca(objeto);
    }

    public void alterar(OsMarca objeto) {
        dao.alterar(objeto);
    }

    public void excluir(Long id) {
        dao.excluir(id);
    }

}
