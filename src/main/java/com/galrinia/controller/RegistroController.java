/*
 * Forwards Registro save, update and delete-by-id calls unchanged to a RegistroDAO that the
 * constructor creates, one per controller instance.
 */
package com.galrinia.controller;

import com.galrinia.dao.RegistroDAO;
import com.galrinia.modelo.Registro;

public class RegistroController {

    private RegistroDAO dao = null;

    public RegistroController() {
        dao = new RegistroDAO();
    }

    public void salvar(Registro objeto) {
        dao.salvar(objeto);
    }

    public void alterar(Registro objeto) {
        dao.alterar(objeto);
    }

    public void excluir(Long id) {
        dao.excluir(id);
    }

}
