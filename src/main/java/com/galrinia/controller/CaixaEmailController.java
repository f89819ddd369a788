/*
 * Forwards CaixaEmail saves to salvarCaixaEmail, and updates and deletes by id to alterar and
 * excluir of a CaixaEmailDAO created per controller.
 */
package com.galrinia.controller;

import com.galrinia.dao.CaixaEmailDAO;
import com.galrinia.modelo.CaixaEmail;

public class CaixaEmailController {

    private CaixaEmailDAO dao = null;
    
    public CaixaEmailController ()
    {
        dao = new CaixaEmailDAO();
    }
    
    public void excluir(Long id){
        dao.excluir(id);
    }
    
    public void salvar(CaixaEmail c){
        dao.salvarCaixaEmail(c);
    }
    
    public void alterar(CaixaEmail c){
        dao.alterar(c);
    }
}
