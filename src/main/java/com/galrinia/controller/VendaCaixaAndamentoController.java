/*
 * Forwards VendaCaixaAndamento save, update and delete-by-id calls unchanged to a
 * VendaCaixaAndamentoDAO. Each controller instance creates that DAO in its constructor and holds
 * it as its only field.
 */
package com.galrinia.controller;

import com.galrinia.dao.VendaCaixaAndamentoDAO;
import com.galrinia.modelo.VendaCaixaAndamento;

public class VendaCaixaAndamentoController {

    private VendaCaixaAndamentoDAO dao = null;

    public VendaCaixaAndamentoController() {
        dao = new VendaCaixaAndamentoDAO();
    }

    public void salvar(VendaCaixaAndamento objeto) {
        dao.salvar(objeto);
    }

    public void alterar(VendaCaixaAndamento objeto) {
        dao.alterar(objeto);
    }

    public void excluir(Long id) {
        dao.excluir(id);
    }

}
