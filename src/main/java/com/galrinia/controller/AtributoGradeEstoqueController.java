/*
 * Forwards AtributoGradeEstoque saves to salvarAtributoGradeEstoque, and updates and deletes by id
 * to the generic alterar and excluir of a DAO made per controller.
 */
package com.galrinia.controller;

import com.galrinia.dao.AtributoGradeEstoqueDAO;
import com.galrinia.modelo.AtributoGradeEstoque;

public class AtributoGradeEstoqueController {
    private AtributoGradeEstoqueDAO dao = null;
    public AtributoGradeEstoqueController() { 
        dao = new AtributoGradeEstoqueDAO();    
    }
    
    public void excluir(Long id){
        dao.excluir(id);
    }
    
    public void salvar(AtributoGradeEstoque objeto){
        dao.salvarAtributoGradeEstoque(objeto);
    }
    
    public void alterar(AtributoGradeEstoque objeto){
        dao.alterar(objeto);
    }
}
