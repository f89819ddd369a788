/*
 * Wraps GenericDao load, save, update and delete for RequisicaoProduto.
 */
package com.galrinia.dao;

import com.galrinia.modelo.RequisicaoProduto;

public class RequisicaoProdutoDAO extends GenericDao<RequisicaoProduto> {
     public RequisicaoProduto getRequisicaoProduto(Long id) {        
        return this.peloId(id);
    }
    
    public void salvarRequisicaoProduto(RequisicaoProduto requisicaoProduto) {       
        salvar(requisicaoProduto);
    }
    
    public void atualizarRequisicaoProduto(RequisicaoProduto requisicaoProduto) {       
            atualizar(requisicaoProduto);
    }
       
    /**
     * Takes a primitive long, so a null id cannot be passed here; it is boxed when passed to
     * getRequisicaoProduto and the loaded entity is deleted.
     */
    public void excluir(long id) {  
        excluir(getRequisicaoProduto(id));
    }
}
