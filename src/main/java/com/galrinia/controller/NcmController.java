/*
 * Forwards save, delete and change of NCM records unchanged to an NcmDAO made in the constructor,
 * adding no checks.
 */
package com.galrinia.controller;

import com.galrinia.dao.NcmDAO;
import com.galrinia.modelo.NCM;

public class NcmController {
    private NcmDAO dao = null;
    
    public NcmController() {
        dao = new NcmDAO();
    }
    
    public void salvar(NCM ncm) {
        dao.salvar(ncm);
    }
    
    public void excluir(Long id) {
        dao.excluir(id);
    }
    
    public void alterar(NCM ncm) {
        dao.alterar(ncm);
    }

}
