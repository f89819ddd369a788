/*
 * Forwards save, change and delete of CEST records directly to a CestDAO created with the
 * controller, adding no checks.
 */
package com.galrinia.controller;

import com.galrinia.dao.CestDAO;
import com.galrinia.modelo.CEST;

public class CestController {
    private CestDAO dao = null;
    
    public CestController() {
        dao = new CestDAO();
    }
    
    public void salvar(CEST cest) {
        dao.salvar(cest);
    }
    
    public void alterar(CEST cest) {
        dao.alterar(cest);
    }
    
    public void excluir(Long id) {
        dao.excluir(id);
    }

}
