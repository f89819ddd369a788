/*
 * Forwards Banco changes and deletes to a BancoDAO; saving goes through its dedicated salvarBanco
 * method rather than a generic save.
 */
package com.galrinia.controller;

import com.galrinia.dao.BancoDAO;
import com.galrinia.modelo.Banco;

public class BancoController {

    private BancoDAO dao = null;

    public BancoController() {
        dao = new BancoDAO();
    }

    public void excluir(Long id) {
        dao.excluir(id);
    }

    public void salvar(Banco c) {
        dao.salvarBanco(c);
    }

    public void alterar(Banco c) {
        dao.alterar(c);
    }

}
