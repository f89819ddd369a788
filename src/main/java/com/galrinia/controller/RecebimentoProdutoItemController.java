/*
 * Forwards RecebimentoProdutoItem save, update and delete-by-id calls to a
 * RecebimentoProdutoItemDAO that the constructor creates, one per controller.
 */
package com.galrinia.controller;

import com.galrinia.dao.RecebimentoProdutoItemDAO;
import com.galrinia.modelo.RecebimentoProdutoItem;

public class RecebimentoProdutoItemController {

    private RecebimentoProdutoItemDAO dao = null;

    public RecebimentoProdutoItemController() {
        dao = new RecebimentoProdutoItemDAO();
    }

    /**
     * Saving calls salvarRecebimento on this item DAO rather than a plain salvar.
     */
    public void salvar(RecebimentoProdutoItem objeto) {
        dao.salvarRecebimento(objeto);
    }

    public void alterar(RecebimentoProdutoItem objeto) {
        dao.alterar(objeto);
    }

    public void excluir(Long id) {
        dao.excluir(id);
    }

}
