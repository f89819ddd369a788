/*
 * ProdutoLocalizacao access over GenericDao: lookup, salvar and atualizar delegate directly, while
 * excluir turns the id into an entity through getProdutoLocalizacao before deleting.
 */
package com.galrinia.dao;

import com.galrinia.modelo.ProdutoLocalizacao;

public class ProdutoLocalizacaoDAO extends GenericDao<ProdutoLocalizacao> {

    public ProdutoLocalizacao getProdutoLocalizacao(final Long id) {
        return peloId(id);
    }

    public void salvarProdutoLocalizacao(final ProdutoLocalizacao obj) {
        salvar(obj);
    }

    public void alterar(final ProdutoLocalizacao obj) {
        atualizar(obj);
    }

    public void excluir(final Long id) {
        excluir(getProdutoLocalizacao(id));
    }

}
