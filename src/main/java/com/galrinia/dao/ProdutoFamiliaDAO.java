/*
 * ProdutoFamilia access over GenericDao: get, salvar and atualizar forward directly, and excluir
 * resolves the id to an entity before the inherited delete.
 */
package com.galrinia.dao;

import com.galrinia.modelo.ProdutoFamilia;

public class ProdutoFamiliaDAO extends GenericDao<ProdutoFamilia> {

    public ProdutoFamilia getProdutoFamilia(final Long id) {
        return peloId(id);
    }

    public void salvarProdutoFamilia(final ProdutoFamilia registro) {
        salvar(registro);
    }

    public void alterar(final ProdutoFamilia registro) {
        atualizar(registro);
    }

    public void excluir(final Long id) {
        excluir(getProdutoFamilia(id));
    }
}
