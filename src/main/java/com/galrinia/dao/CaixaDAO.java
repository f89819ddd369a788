/*
 * Specializes GenericDao for Caixa. Deleting by id first loads the entity with peloId, and saving
 * calls save with true.
 */
package com.galrinia.dao;

import com.galrinia.modelo.Caixa;

public class CaixaDAO extends GenericDao<Caixa> {

    public Caixa getCaixa(Long id) {
        return peloId(id);
    }

    public void excluir(Long id) {
        excluir(getCaixa(id));
    }

    public void salvar(Caixa objeto) {
        save(objeto, true);
    }

    public void alterar(Caixa objeto) {
        atualizar(objeto);
    }

}
