/*
 * Specializes GenericDao for Cobranca. Saving calls save with true, and deleting by id first loads
 * the entity with peloId.
 */
package com.galrinia.dao;

import com.galrinia.modelo.Cobranca;

public class CobrancaDAO extends GenericDao<Cobranca> {

    public Cobranca getCobranca(Long id) {
        return peloId(id);
    }

    public void salvar(Cobranca objeto) {
        save(objeto, true);
    }

    public void alterar(Cobranca objeto) {
        atualizar(objeto);
    }

    public void excluir(Long id) {
        excluir(getCobranca(id));
    }

}
