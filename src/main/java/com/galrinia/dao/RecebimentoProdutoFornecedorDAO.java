/*
 * RecebimentoProdutoFornecedor access over GenericDao for lookup, saving and altering.
 */
package com.galrinia.dao;

import com.galrinia.modelo.RecebimentoProdutoFornecedor;

public class RecebimentoProdutoFornecedorDAO extends GenericDao<RecebimentoProdutoFornecedor> {

    public RecebimentoProdutoFornecedor getRecebimentoProdutoFornecedor(final Long id) {
        return peloId(id);
    }

    public void salvarRecebimentoProdutoFornecedor(final RecebimentoProdutoFornecedor recebimentoProdutoFornecedor) {
        salvar(recebimentoProdutoFornecedor);
    }

    public void alterar(final RecebimentoProdutoFornecedor recebimentoProdutoFornecedor) {
        atualizar(recebimentoProdutoFornecedor);
    }

    /**
     * Goes through getRecebimentoProdutoFornecedor so the inherited excluir gets the loaded
     * entity; what happens for an id with no record is left to GenericDao.
     */
    public void excluir(final Long id) {
        excluir(getRecebimentoProdutoFornecedor(id));
    }
    
    
}
