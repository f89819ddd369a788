/*
 * Forwards PagamentoParcial lookup, saving, altering and deleting to GenericDao.
 */
package com.galrinia.dao;

import com.galrinia.modelo.PagamentoParcial;

public class PagamentoParcialDAO extends GenericDao<PagamentoParcial> {

    public PagamentoParcial getPagamentoParcial(final Long id) {
        return peloId(id);
    }
    
    public void salvarPagamentoParcial(final PagamentoParcial pagamentoParcial){
        salvar(pagamentoParcial);
    }
    
    public void alterar(final PagamentoParcial pagamentoParcial){
        atualizar(pagamentoParcial);
    }
    
    public void excluir(final Long id){
        // Calls peloId directly rather than getPagamentoParcial; id.longValue() throws
        // NullPointerException on a null id before any lookup.
        excluir(peloId(id.longValue()));
    }

}
