/*
 * ProdutoGrupo access over GenericDao; every method is a one-line forward, and excluir first
 * fetches the record by id.
 */
package com.galrinia.dao;

import com.galrinia.modelo.ProdutoGrupo;

public class ProdutoGrupoDAO extends GenericDao<ProdutoGrupo> {

    public ProdutoGrupo getProdutoGrupo(final Long id) {
        return peloId(id);
    }

    public void salvarProdutoGrupo(final ProdutoGrupo objeto) {
        salvar(objeto);
    }

    public void alterar(final ProdutoGrupo objeto) {
        atualizar(objeto);
    }

    public void excluir(final Long id) {
        excluir(getProdutoGrupo(id));
    }
}
