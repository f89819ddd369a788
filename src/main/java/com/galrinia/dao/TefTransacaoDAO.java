/*
 * TefTransacao access over GenericDao; lookup is the plain get, and excluir deletes the entity get
 * returns for the id.
 */
package com.galrinia.dao;

import com.galrinia.modelo.TefTransacao;

public class TefTransacaoDAO extends GenericDao<TefTransacao> {

    public TefTransacao get(final Long id) {
        return peloId(id);
    }
    
    public void salvarTefTransacao(final TefTransacao objeto){
        salvar(objeto);
    }
            
    public void alterar(final TefTransacao objeto){
        atualizar(objeto);
    }
    
    public void excluir(final Long id){
        excluir(get(id));
    }
}
