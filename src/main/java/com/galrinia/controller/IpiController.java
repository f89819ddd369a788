/*
 * Forwards save, delete and change of IPI records unchanged to an IpiDAO made in the constructor,
 * adding no checks.
 */
package com.galrinia.controller;

import com.galrinia.dao.IpiDAO;
import com.galrinia.modelo.IPI;

public class IpiController {
    private IpiDAO dao = null;
    
    public IpiController() {
        dao = new IpiDAO();
    }
    
    public void salvar(IPI ipi) {
        dao.salvar(ipi);
    }
    
    public void excluir(Long id) {
        dao.excluir(id);
    }
    
    public void alterar(IPI ipi) {
        dao.alterar(ipi);
    }
}
