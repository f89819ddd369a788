/*
 * RecebimentoProdutoItem access over GenericDao, using the same method names as
 * RecebimentoProdutoDAO: getRegistro, salvarRecebimento, alterar and excluir, each forwarding one
 * inherited call.
 */
package com.galrinia.dao;

import com.galrinia.modelo.RecebimentoProdutoItem;

public class RecebimentoProdutoItemDAO extends GenericDao<RecebimentoProdutoItem> {

    public RecebimentoProdutoItem getRegistro(final Long id) {
        return peloId(id);
    }

    public void salvarRecebimento(final RecebimentoProdutoItem recebimentoProdutoItem) {
        salvar(recebimentoProdutoItem);
    }

    public void alterar(final RecebimentoProdutoItem recebimentoProdutoItem) {
        atualizar(recebimentoProdutoItem);
    }

    public void excluir(final Long id) {
        excluir(getRegistro(id));
    }
}
