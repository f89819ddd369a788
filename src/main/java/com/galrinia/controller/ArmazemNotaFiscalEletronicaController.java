/*
 * Passes saves, updates and deletes by id of ArmazemNotaFiscaleletronica to an
 * ArmazemNotaFiscalEletronicaDAO created in the constructor, one per controller, without checks or
 * transactions of its own.
 */
package com.galrinia.controller;

import com.galrinia.dao.ArmazemNotaFiscalEletronicaDAO;
import com.galrinia.modelo.ArmazemNotaFiscaleletronica;

public class ArmazemNotaFiscalEletronicaController {
    
    private ArmazemNotaFiscalEletronicaDAO dao = null;
    
    public ArmazemNotaFiscalEletronicaController() {
        dao = new ArmazemNotaFiscalEletronicaDAO();
    }
    
    public void salvar(ArmazemNotaFiscaleletronica objeto){
        dao.salvar(objeto);
    }
    
    public void alterar(ArmazemNotaFiscaleletronica objeto){
        dao.alterar(objeto);
    }
    
    public void excluir(Long id){
        dao.excluir(id);
    }
    
    
    
    
}
