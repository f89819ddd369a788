/*
 * Forwards BoletoACBrRetorno saves to the DAO's salvarObjeto, and updates and deletes by id to
 * alterar and excluir, on one BoletoACBrRetornoDAO made per controller instance.
 */
package com.galrinia.controller;

import com.galrinia.dao.BoletoACBrRetornoDAO;
import com.galrinia.modelo.BoletoACBrRetorno;

public class BoletoACBrRetornoController {
    private BoletoACBrRetornoDAO dao = null;

    public BoletoACBrRetornoController() {
        dao = new BoletoACBrRetornoDAO();
    }
    
    public void excluir(Long id){
        dao.excluir(id);
    }
    
    public void salvar(BoletoACBrRetorno objeto){
        dao.salvarObjeto(objeto);
    }
    
    public void alterar(BoletoACBrRetorno objeto){
        dao.alterar(objeto);
    }
    
    
}
