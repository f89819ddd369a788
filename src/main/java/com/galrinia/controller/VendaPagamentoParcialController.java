/*
 * Forwards VendaPagamentoParcial save, update and delete-by-id calls unchanged to a
 * VendaPagamentoParcialDAO. Each controller instance creates that DAO in its constructor and holds
 * it as its only field.
 */
package com.galrinia.controller;

import com.galrinia.dao.VendaPagamentoParcialDAO;
import com.galrinia.modelo.VendaPagamentoParcial;

public class VendaPagamentoParcialController {

    private VendaPagamentoParcialDAO dao = null;

    public VendaPagamentoParcialController() {
        dao = new VendaPagamentoParcialDAO();
    }

    public void salvar(VendaPagamentoParcial objeto) {
        dao.salvar(objeto);
    }

    public void alterar(VendaPagamentoParcial objeto) {
        dao.alterar(objeto);
    }

    public void excluir(Long id) {
        dao.excluir(id);
    }

}
