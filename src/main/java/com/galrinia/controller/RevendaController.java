/*
 * Passes Revenda save, update and delete-by-id requests straight to a RevendaDAO that each
 * controller instance creates for itself in its constructor.
 */
package com.galrinia.controller;

import com.galrinia.dao.RevendaDAO;
import com.galrinia.modelo.Revenda;

public class RevendaController {

    private RevendaDAO dao = null;

    public RevendaController() {
        dao = new RevendaDAO();
    }

    public void salvar(Revenda objeto) {
        dao.salvar(objeto);
    }

    public void alterar(Revenda objeto) {
        dao.alterar(objeto);
    }

    public void excluir(Long id) {
        dao.excluir(id);
    }

}
