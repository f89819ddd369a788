/*
 * PIS access over GenericDao; salvar and alterar both call the inherited save, differing only in
 * its boolean flag, and excluir loads by id first.
 */
package com.galrinia.dao;

import com.galrinia.modelo.PIS;

public class PisDAO extends GenericDao<PIS> {

    public PIS getPIS(final Long id) {
        return peloId(id);
    }

    @Override
    public void salvar(final PIS obj) {
        super.save(obj, true);
    }

    public void alterar(final PIS obj) {
        super.save(obj, false);
    }
    
    public void excluir(final Long id){
        excluir(getPIS(id));
    }    
}
