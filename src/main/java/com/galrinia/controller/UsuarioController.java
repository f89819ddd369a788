/*
 * Forwards Usuario save and delete-by-id calls to a UsuarioDAO built in the constructor. This
 * controller offers no update method.
 */
package com.galrinia.controller;

import com.galrinia.dao.UsuarioDAO;
import com.galrinia.modelo.Usuario;

public class UsuarioController {

    private UsuarioDAO dao = null;

    public UsuarioController() {
        dao = new UsuarioDAO();
    }

    public void salvar(Usuario objeto) {
        dao.salvar(objeto);
    }

    public void excluir(Long id) {
        dao.excluir(id);
    }

}
