/*
 * Forwards AssinaturaCliente saves to the DAO's salvarAssinaturaCliente, and updates and deletes
 * by id to its generic alterar and excluir, using one DAO per controller instance.
 */
package com.galrinia.controller;

import com.galrinia.dao.AssinaturaClienteDAO;
import com.galrinia.modelo.AssinaturaCliente;

public class AssinaturaClienteController {

    private AssinaturaClienteDAO dao = null;

    public AssinaturaClienteController() {
        dao = new AssinaturaClienteDAO();
    }
    
    public void excluir(Long id){
        dao.excluir(id);
    }
    
    public void salvar(AssinaturaCliente objeto){
        dao.salvarAssinaturaCliente(objeto);
    }
    
    public void alterar(AssinaturaCliente objeto){
        dao.alterar(objeto);
    }
}
