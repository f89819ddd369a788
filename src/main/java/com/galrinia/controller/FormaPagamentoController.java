/*
 * Forwards FormaPagamento save, update and delete-by-id calls unchanged to a FormaPagamentoDAO
 * that the constructor creates, one per controller instance.
 */
package com.galrinia.controller;

import com.galrinia.dao.FormaPagamentoDAO;
import com.galrinia.modelo.FormaPagamento;

public class FormaPagamentoController {

    private FormaPagamentoDAO dao = null;

    public FormaPagamentoController() {
        dao = new FormaPagamentoDAO();
    }

    public void salvar(FormaPagamento objeto) {
        dao.salvar(objeto);
    }

    public void alterar(FormaPagamento objeto) {
        dao.alterar(objeto);
    }

    public void excluir(Long id) {
        dao.excluir(id);
    }

}
