/*
 * Forwards RecebimentoProdutoFornecedor save, update and delete-by-id calls to the matching DAO,
 * which the constructor creates so each controller instance keeps its own.
 */
package com.galrinia.controller;

import com.galrinia.dao.RecebimentoProdutoFornecedorDAO;
import com.galrinia.modelo.RecebimentoProdutoFornecedor;

public class RecebimentoProdutoFornecedorController {

    private RecebimentoProdutoFornecedorDAO dao = null;

    public RecebimentoProdutoFornecedorController() {
        dao = new RecebimentoProdutoFornecedorDAO();
    }

    /**
     * Saving calls salvarRecebimentoProdutoFornecedor on the DAO.
     */
    public void salvar(RecebimentoProdutoFornecedor objeto) {
        dao.salvarRecebimentoProdutoFornecedor(objeto);
    }

    public void alterar(RecebimentoProdutoFornecedor objeto) {
        dao.alterar(objeto);
    }

    public void excluir(Long id) {
        dao.excluir(id);
    }

}
