/*
 * ProdutoComposicao access over GenericDao, with single and list updates plus delete by id.
 */
package com.galrinia.dao;

import com.galrinia.modelo.ProdutoComposicao;

import java.util.List;

public class ProdutoComposicaoDAO extends GenericDao<ProdutoComposicao> {

    public ProdutoComposicao getProdutoComposicao(final Long id) {
        return peloId(id);
    }

    public void salvarProdutoComposicao(final ProdutoComposicao registro) {
        salvar(registro);
    }

    public void atualizarProdutoComposicao(final ProdutoComposicao registro) {
        atualizar(registro);
    }

    /**
     * Hands the whole list to the inherited atualizarLista in one call; no record is touched here.
     */
    public void atualizarProdutoComposicaos(final List<ProdutoComposicao> registros) {
        atualizarLista(registros);
    }

    public void excluir(final Long id) {
        excluir(getProdutoComposicao(id));
    }
}
