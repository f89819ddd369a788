/*
 * Tamanho access over GenericDao; each method forwards one call, and excluir loads the record by
 * id before deleting it.
 */
package com.galrinia.dao;

import com.galrinia.modelo.Tamanho;

public class TamanhoDAO extends GenericDao<Tamanho> {

    public Tamanho getTamanho(final Long id) {
        return peloId(id);
    }
    
    public void salvarTamanho(final Tamanho objeto){
        salvar(objeto);
    }
            
    public void alterar(final Tamanho objeto){
        atualizar(objeto);
    }
    
    public void excluir(final Long id){
        excluir(getTamanho(id));
    }
}
