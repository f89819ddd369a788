/*
 * Passes deletes by id, saves and updates of AgenteVenda straight to one AgenteVendaDAO made with
 * the controller, adding no checks of its own.
 */
package com.galrinia.controller;

import com.galrinia.dao.AgenteVendaDAO;
import com.galrinia.modelo.AgenteVenda;

public class AgenteVendaController {
    private final AgenteVendaDAO dao = new AgenteVendaDAO();
    
    public void excluir(Long id){
        dao.excluirReg(id);
    }
    
    public void salvar(AgenteVenda objeto){
        dao.salvarReg(objeto);
    }
    
    public void alterar(AgenteVenda objeto){
        dao.alterarReg(objeto);
    }
}
