/*
 * Forwards VendaPagamentoProdutoMesa save and update calls unchanged to a
 * VendaPagamentoProdutoMesaDAO created in the constructor. This controller has no delete method.
 */
package com.galrinia.controller;

import com.galrinia.dao.VendaPagamentoProdutoMesaDAO;
import com.galrinia.modelo.VendaPagamentoProdutoMesa;

public class VendaPagamentoProdutoMesaController {

    private VendaPagamentoProdutoMesaDAO dao = null;

    public VendaPagamentoProdutoMesaController() {
        dao = new VendaPagamentoProdutoMesaDAO();
    }

    public void salvar(VendaPagamentoProdutoMesa objeto) {
        dao.salvar(objeto);
    }

    public void alterar(VendaPagamentoProdutoMesa objeto) {
        dao.alterar(objeto);
    }

}
