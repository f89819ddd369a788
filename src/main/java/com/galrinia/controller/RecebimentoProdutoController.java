/*
 * Forwards RecebimentoProduto save, update and delete-by-id calls to a RecebimentoProdutoDAO that
 * the constructor creates, one per controller.
 */
package com.galrinia.controller;

import com.galrinia.dao.RecebimentoProdutoDAO;
import com.galrinia.modelo.RecebimentoProduto;

public class RecebimentoProdutoController {

    private RecebimentoProdutoDAO dao = null;

    public RecebimentoProdutoController() {
        dao = new RecebimentoProdutoDAO();
    }

    /**
     * Saving calls salvarRecebimento on the DAO rather than a plain salvar.
     */
    public void salvar(RecebimentoProduto objeto) {
        dao.salvarRecebimento(objeto);
    }

    public void alterar(RecebimentoProduto objeto) {
        dao.alterar(objeto);
    }

    public void excluir(Long id) {
        dao.excluir(id);
    }

}
