/*
 * ProdutoMovimentacao access over GenericDao for lookup, saving and altering.
 */
package com.galrinia.dao;

import com.galrinia.modelo.ProdutoMovimentacao;

public class ProdutoMovimentacaoDAO extends GenericDao<ProdutoMovimentacao> {

    public ProdutoMovimentacao getProdutoMovimentacao(final Long id) {
        return peloId(id);
    }

    public void salvarProdutoMovimentacao(final ProdutoMovimentacao obj) {
        salvar(obj);
    }

    public void alterar(final ProdutoMovimentacao obj) {
        atualizar(obj);
    }

    /**
     * Fetches by id first so the entity overload of the inherited excluir receives the loaded
     * record.
     */
    public void excluir(final Long id) {
        excluir(getProdutoMovimentacao(id));
    }

}
