/*
 * ProdutoDepartamento access that forwards each call to an inherited GenericDao method.
 */
package com.galrinia.dao;

import com.galrinia.modelo.ProdutoDepartamento;

public class ProdutoDepartamentoDAO extends GenericDao<ProdutoDepartamento> {

    public ProdutoDepartamento getProdutoDepartamento(final Long id) {
        return peloId(id);
    }

    public void salvarProdutoDepartamento(final ProdutoDepartamento registro) {
        salvar(registro);
    }

    public void alterar(final ProdutoDepartamento registro) {
        atualizar(registro);
    }

    /**
     * Loads the record first because the inherited excluir is given an entity, not an id.
     */
    public void excluir(final Long id) {
        excluir(getProdutoDepartamento(id));
    }
}
