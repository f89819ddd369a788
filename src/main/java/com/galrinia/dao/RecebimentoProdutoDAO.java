/*
 * RecebimentoProduto access over GenericDao: getRegistro fetches by id, salvarRecebimento and
 * alterar forward to salvar and atualizar, and excluir deletes whatever getRegistro returns.
 */
package com.galrinia.dao;

import com.galrinia.modelo.RecebimentoProduto;

public class RecebimentoProdutoDAO extends GenericDao<RecebimentoProduto> {

    public RecebimentoProduto getRegistro(final Long id) {
        return peloId(id);
    }

    public void salvarRecebimento(final RecebimentoProduto recebimentoProduto) {
        salvar(recebimentoProduto);
    }

    public void alterar(final RecebimentoProduto recebimentoProduto) {
        atualizar(recebimentoProduto);
    }

    public void excluir(final Long id) {
        excluir(getRegistro(id));
    }
    
    
}
