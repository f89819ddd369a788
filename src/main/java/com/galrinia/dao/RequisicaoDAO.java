/*
 * Exposes Requisicao persistence through methods with the entity in their names, each delegating
 * to GenericDao.
 */
package com.galrinia.dao;

import com.galrinia.modelo.Requisicao;

public class RequisicaoDAO extends GenericDao<Requisicao> {
    public Requisicao getRequisicao(Long id) {     
        return this.peloId(id);
    }     
    
    public void salvarRequisicao(Requisicao requisicao) {
        salvar(requisicao);
    }
    
    public void atualizarRequisicao(Requisicao requisicao) {
        atualizar(requisicao);
    }
    
   /**
    * Resolves the id to a Requisicao with getRequisicao, then passes that instance to the
    * inherited delete overload.
    */
   public void excluir(Long id) {
       excluir(getRequisicao(id));
    }
}
