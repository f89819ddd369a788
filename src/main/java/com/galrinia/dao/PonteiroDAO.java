/*
 * Ponteiro access over GenericDao: salvar overrides the inherited one to call save with true,
 * alterar passes false, and excluir looks up by id before deleting.
 */
package com.galrinia.dao;

import com.galrinia.modelo.Ponteiro;

public class PonteiroDAO extends GenericDao<Ponteiro> {

    public Ponteiro getPonteiro(final Long id) {
        return peloId(id);
    }

    @Override
    public void salvar(final Ponteiro obj) {
        super.save(obj, true);
    }

    public void alterar(final Ponteiro obj) {
        super.save(obj, false);
    }
    
    public void excluir(final Long id){
        excluir(getPonteiro(id));
    }    
}
