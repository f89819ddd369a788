/*
 * Forwards CargaPosControle saves to the DAO's gravar, and updates and deletes by id to alterar
 * and excluir, on a final DAO made with the controller.
 */
package com.galrinia.controller;

import com.galrinia.dao.CargaPosControleDAO;
import com.galrinia.modelo.CargaPosControle;

public class CargaPosControleController {
    
    private final CargaPosControleDAO dao = new CargaPosControleDAO();
    
    public void excluir(Long id){
        dao.excluir(id);
    }
    
    public void salvar(CargaPosControle objeto){
        dao.gravar(objeto);
    }
    
    public void alterar(CargaPosControle objeto){
        dao.alterar(objeto);
    }
    
}
