/*
 * Forwards delete, save and change of Mesa objects unchanged to a MesaDAO made in the constructor,
 * adding no checks.
 */
package com.galrinia.controller;

import com.galrinia.dao.MesaDAO;
import com.galrinia.modelo.Mesa;

public class MesaController {

    private MesaDAO dao = null;

    public MesaController() {
        dao = new MesaDAO();
    }

    public void excluir(Long id) {
        dao.excluir(id);
    }

    public void salvar(Mesa objeto) {
        dao.salvar(objeto);
    }

    public void alterar(Mesa objeto) {
        dao.alterar(objeto);
    }

}
