/*
 * Specializes GenericDao for CaixaSuprimento with lookup, save and delete-by-id only. Delete loads
 * the entity with peloId first.
 */
package com.galrinia.dao;

import com.galrinia.modelo.CaixaSuprimento;

public class CaixaSuprimentoDAO extends GenericDao<CaixaSuprimento> {

    public CaixaSuprimento getCaixaSuprimento(Long id) {
        return peloId(id);
    }

    public void salvar(CaixaSuprimento objeto) {
        save(objeto, true);
    }

    public void excluir(Long id) {
        excluir(getCaixaSuprimento(id));
    }

}
