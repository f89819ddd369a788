/*
 * Specializes GenericDao for CaixaSangria with lookup, save and delete-by-id only; there is no
 * update method here.
 */
package com.galrinia.dao;

import com.galrinia.modelo.CaixaSangria;

public class CaixaSangriaDAO extends GenericDao<CaixaSangria> {

    public CaixaSangria getCaixaSangria(Long id) {
        return peloId(id);
    }

    public void salvar(CaixaSangria objeto) {
        save(objeto, true);
    }

    public void excluir(Long id) {
        excluir(getCaixaSangria(id));
    }

}
