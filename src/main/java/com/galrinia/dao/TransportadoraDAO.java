/*
 * Transportadora access over GenericDao: salvar and alterar share the inherited save, differing
 * only in its boolean flag, and excluir deletes the record found by id.
 */
package com.galrinia.dao;

import com.galrinia.modelo.Transportadora;

public class TransportadoraDAO extends GenericDao<Transportadora> {

    public Transportadora getTransportadora(final Long id) {
        return peloId(id);
    }

    @Override
    public void salvar(final Transportadora obj) {
        super.save(obj, true);
    }

    public void alterar(final Transportadora obj) {
        super.save(obj, false);
    }
    
    public void excluir(final Long id){
        excluir(getTransportadora(id));
    }    
}
