/*
 * Forwards CargaPedidoMobile saves to the DAO's gravar, and updates and deletes by id to alterar
 * and excluir, on a final DAO made with the controller.
 */
package com.galrinia.controller;

import com.galrinia.dao.CargaPedidoMobileDAO;
import com.galrinia.modelo.CargaPedidoMobile;

public class CargaPedidoMobileController {
    private final CargaPedidoMobileDAO dao = new CargaPedidoMobileDAO();
 
    public void excluir(Long id){
        dao.excluir(id);
    }
    
    public void salvar(CargaPedidoMobile objeto){
        dao.gravar(objeto);
    }
    
    public void alterar(CargaPedidoMobile objeto){
        dao.alterar(objeto);
    }
}
