/*
 * Typed OsMarca access over GenericDao: each method forwards to an inherited call, and excluir
 * first loads the record by id.
 */
package com.galrinia.dao;

import com.galrinia.modelo.OsMarca;

public class OsMarcaDAO extends GenericDao<OsMarca> {

    public OsMarca getOsMarca(final Long id) {
        return peloId(id);
    }
    
    public void salvarOsMarca(final OsMarca registro){
        salvar(registro);
    }
    
    public void alterar(final OsMarca registro){
        atualizar(registro);
    }
    
    public void excluir(final Long id){
        excluir(getOsMarca(id));
    }
}
