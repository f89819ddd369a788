/*
 * Forwards BoletoACBr saves to the DAO's salvarBoletoConfiguracao, and updates and deletes by id
 * to alterar and excluir, on one DAO created per controller.
 */
package com.galrinia.controller;

import com.galrinia.dao.BoletoACBrDAO;
import com.galrinia.modelo.BoletoACBr;

public class BoletoACBrController {

    private BoletoACBrDAO dao = null;
    
    public BoletoACBrController ()
    {
        dao = new BoletoACBrDAO();
    }
    
    public void excluir(Long id){
        dao.excluir(id);
    }
    
    public void salvar(BoletoACBr objeto){
        dao.salvarBoletoConfiguracao(objeto);
    }
    
    public void alterar(BoletoACBr objeto){
        dao.alterar(objeto);
    }
}
