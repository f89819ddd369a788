/*
 * Hands TipoPagamento save, update and delete-by-id calls straight to a TipoPagamentoDAO made in
 * the constructor, adding no checks, so null arguments reach the DAO as given.
 */
package com.galrinia.controller;

import com.galrinia.dao.TipoPagamentoDAO;
import com.galrinia.modelo.TipoPagamento;

public class TipoPagamentoController {

    private TipoPagamentoDAO dao = null;

    public TipoPagamentoController() {
        dao = new TipoPagamentoDAO();
    }

    public void salvar(TipoPagamento objeto) {
        dao.salvar(objeto);
    }

    public void alterar(TipoPagamento objeto) {
        dao.alterar(objeto);
    }

    public void excluir(Long id) {
        dao.excluir(id);
    }

}
