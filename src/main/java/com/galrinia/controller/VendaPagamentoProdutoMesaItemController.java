/*
 * Forwards VendaPagamentoProdutoMesaItem save, update and delete-by-id calls unchanged to a
 * VendaPagamentoProdutoMesaItemDAO. Each controller instance creates that DAO in its constructor
 * and adds no checks or state of its own.
 */
package com.galrinia.controller;

import com.galrinia.dao.VendaPagamentoProdutoMesaItemDAO;
import com.galrinia.modelo.VendaPagamentoProdutoMesaItem;

public class VendaPagamentoProdutoMesaItemController {

    private VendaPagamentoProdutoMesaItemDAO dao = null;

    public VendaPagamentoProdutoMesaItemController() {
        dao = new VendaPagamentoProdutoMesaItemDAO();
    }

    public void salvar(VendaPagamentoProdutoMesaItem objeto) {
        dao.salvar(objeto);
    }

    public void alterar(VendaPagamentoProdutoMesaItem objeto) {
        dao.alterar(objeto);
    }

    public void excluir(Long id) {
        dao.excluir(id);
    }

}
