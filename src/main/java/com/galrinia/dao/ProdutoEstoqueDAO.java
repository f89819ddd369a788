/*
 * ProdutoEstoque access over GenericDao for lookup, saving, single update, list update and delete
 * by id.
 */
package com.galrinia.dao;

import com.galrinia.modelo.ProdutoEstoque;

import java.util.List;

public class ProdutoEstoqueDAO extends GenericDao<ProdutoEstoque> {

    public ProdutoEstoque getProdutoEstoque(final Long id) {
        return peloId(id);
    }

    public void salvarProdutoEstoque(final ProdutoEstoque registro) {
        salvar(registro);
    }

    public void atualizarProdutoEstoque(final ProdutoEstoque registro) {
        atualizar(registro);
    }

    /**
     * Passes the list as is to the inherited atualizarLista; no records are touched here.
     */
    public void atualizarProdutoEstoques(final List<ProdutoEstoque> registros) {
        atualizarLista(registros);
    }

    public void excluir(final Long id) {
        excluir(getProdutoEstoque(id));
    }
}
