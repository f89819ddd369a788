/*
 * ProdutoUnidade access over GenericDao; salvar overrides the inherited one to call save with
 * true, alterar calls save with false, and excluir deletes the looked-up record.
 */
package com.galrinia.dao;

import com.galrinia.modelo.ProdutoUnidade;

public class ProdutoUnidadeDAO extends GenericDao<ProdutoUnidade> {

    public ProdutoUnidade getProdutoUnidade(final Long id) {
        return peloId(id);
    }

    @Override
    public void salvar(final ProdutoUnidade objeto) {
        save(objeto, true);
    }

    public void alterar(final ProdutoUnidade objeto) {
        save(objeto, false);
    }

    public void excluir(final Long id) {
        excluir(getProdutoUnidade(id));
    }
}
