/*
 * Forwards BoletoPonteiro saves to the DAO's salvarBoletoPonteiro, and updates and deletes by id
 * to alterar and excluir, on one BoletoPonteiroDAO made per controller instance.
 */
package com.galrinia.controller;

import com.galrinia.dao.BoletoPonteiroDAO;
import com.galrinia.modelo.BoletoPonteiro;

public class BoletoPonteiroController {
    
    private BoletoPonteiroDAO dao = null;
    
    public BoletoPonteiroController() {
        dao = new BoletoPonteiroDAO();    
    }
    
    public void excluir(Long id){
        dao.excluir(id);
    }
    
    public void salvar(BoletoPonteiro objeto){
        dao.salvarBoletoPonteiro(objeto);
    }
    
    public void alterar(BoletoPonteiro objeto){
        dao.alterar(objeto);
    }
    
}
