/*
 * Forwards UsuarioGrupo save, update and delete-by-id calls unchanged to a UsuarioGrupoDAO created
 * in the constructor, with no checks or state of its own beyond that reference.
 */
package com.galrinia.controller;

import com.galrinia.dao.UsuarioGrupoDAO;
import com.galrinia.modelo.UsuarioGrupo;

public class UsuarioGrupoController {

    private UsuarioGrupoDAO dao = null;

    public UsuarioGrupoController() {
        dao = new UsuarioGrupoDAO();
    }

    public void salvar(UsuarioGrupo objeto) {
        dao.salvar(objeto);
    }

    public void alterar(UsuarioGrupo objeto) {
        dao.alterar(objeto);
    }

    public void excluir(Long id) {
        dao.excluir(id);
    }

}
