/*
 * Forwards BoletoACBrTitulo saves, updates and deletes by id one-to-one to salvar, alterar and
 * excluir of a BoletoACBrTituloDAO created per controller, adding no logic.
 */
package com.galrinia.controller;

import com.galrinia.dao.BoletoACBrTituloDAO;
import com.galrinia.modelo.BoletoACBrTitulo;

public class BoletoACBrTituloController {
    
    private BoletoACBrTituloDAO dao = null;
    
    public BoletoACBrTituloController() {
        dao = new BoletoACBrTituloDAO();
    }
    
    public void excluir(Long id){
        dao.excluir(id);
    }
    
    public void salvar(BoletoACBrTitulo objeto){
        dao.salvar(objeto);
    }
    
    public void alterar(BoletoACBrTitulo objeto){
        dao.alterar(objeto);
    }

}
