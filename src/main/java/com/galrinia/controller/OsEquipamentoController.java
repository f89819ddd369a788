/*
 * Forwards OsEquipamento save, update and delete-by-id calls to an OsEquipamentoDAO that the
 * constructor creates.
 */
package com.galrinia.controller;

import com.galrinia.dao.OsEquipamentoDAO;
import com.galrinia.modelo.OsEquipamento;

public class OsEquipamentoController {

    private OsEquipamentoDAO dao = null;

    public OsEquipamentoController() {
        dao = new OsEquipamentoDAO();
    }

    /**
     * Saving goes through the DAO's salvarOsEquipamento, not a method named salvar.
     */
    public void salvar(OsEquipamento objeto) {
        dao.salvarOsEquipamento(objeto);
    }

    public void alterar(OsEquipamento objeto) {
        dao.alterar(objeto);
    }

    public void excluir(Long id) {
        dao.excluir(id);
    }

}
