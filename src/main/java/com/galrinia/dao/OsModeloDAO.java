/*
 * Typed OsModelo access over GenericDao: lookup, salvar and atualizar forward directly, while
 * excluir loads the record by id before the inherited delete.
 */
package com.galrinia.dao;

import com.galrinia.modelo.OsModelo;

public class OsModeloDAO extends GenericDao<OsModelo> {

    public OsModelo getOsModelo(final Long id) {
        return peloId(id);
    }
    
    public void salvarOsModelo(final OsModelo registro){
        salvar(registro);
    }
    
    public void alterar(final OsModelo registro){
        atualizar(registro);
    }
    
    public void excluir(final Long id){
        excluir(getOsModelo(id));
    }
}
