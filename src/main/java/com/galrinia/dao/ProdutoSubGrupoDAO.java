/*
 * ProdutoSubGrupo access over GenericDao: get, salvar and atualizar pass straight through, and
 * excluir resolves the id to an entity before the inherited delete.
 */
package com.galrinia.dao;

import com.galrinia.modelo.ProdutoSubGrupo;

public class ProdutoSubGrupoDAO extends GenericDao<ProdutoSubGrupo> {

    public ProdutoSubGrupo getProdutoSubGrupo(final Long id) {
        return peloId(id);
    }

    public void salvarProdutoSubGrupo(final ProdutoSubGrupo objeto) {
        salvar(objeto);
    }

    public void alterar(final ProdutoSubGrupo objeto) {
        atualizar(objeto);
    }

    public void excluir(final Long id) {
        excluir(getProdutoSubGrupo(id));
    }
}
