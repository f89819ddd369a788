/*
 * Forwards VendaPagamento save, update and delete calls to a VendaPagamentoDAO built in the
 * constructor. Here delete takes an Integer id, unlike the Long ids used by the neighbouring
 * controllers.
 */
package com.galrinia.controller;

import com.galrinia.dao.VendaPagamentoDAO;
import com.galrinia.modelo.VendaPagamento;

public class VendaPagamentoController {

    private VendaPagamentoDAO dao = null;

    public VendaPagamentoController() {
        dao = new VendaPagamentoDAO();
    }

    public void salvar(VendaPagamento objeto) {
        dao.salvar(objeto);
    }

    public void alterar(VendaPagamento objeto) {
        dao.alterar(objeto);
    }

    public void excluir(Integer id) {
        dao.excluir(id);
    }

}
