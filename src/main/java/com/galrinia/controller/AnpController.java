/*
 * Passes save, change and delete requests for Anp records straight to an AnpDAO made when the
 * controller is built.
 */
package com.galrinia.controller;

import com.galrinia.dao.AnpDAO;
import com.galrinia.modelo.Anp;

public class AnpController {
    private AnpDAO dao = null;

    public AnpController() {
        dao = new AnpDAO();
    }
    
    public void salvar(Anp anp) {
        dao.salvar(anp);
    }

    public void alterar(Anp anp) {
        dao.alterar(anp);
    }

    public void excluir(Long id) {
        dao.excluir(id);
    }
}
