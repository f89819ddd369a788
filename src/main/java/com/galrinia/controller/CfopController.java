/*
 * Forwards save, delete and change of CFOP records directly to a CfopDAO made in the constructor,
 * with no checks.
 */
package com.galrinia.controller;

import com.galrinia.dao.CfopDAO;
import com.galrinia.modelo.CFOP;

public class CfopController {
    private CfopDAO dao = null;
    
    public CfopController() {
        dao = new CfopDAO();
    }
    
    public void salvar(CFOP cfop) {
        dao.salvar(cfop);
    }
    
    public void excluir(Long id) {
        dao.excluir(id);
    }
    
    public void alterar(CFOP cfop) {
        dao.alterar(cfop);
    }
}
