/*
 * Forwards PromocaoSemana save, update and delete-by-id calls to a PromocaoSemanaDAO that the
 * constructor creates.
 */
package com.galrinia.controller;

import com.galrinia.dao.PromocaoSemanaDAO;
import com.galrinia.modelo.PromocaoSemana;

public class PromocaoSemanaController {

    private PromocaoSemanaDAO dao = null;

    public PromocaoSemanaController() {
        dao = new PromocaoSemanaDAO();
    }

    /**
     * Saving calls salvarPromocaoSemana on the DAO rather than a plain salvar.
     */
    public void salvar(PromocaoSemana objeto) {
        dao.salvarPromocaoSemana(objeto);
    }

    public void alterar(PromocaoSemana objeto) {
        dao.alterar(objeto);
    }

    public void excluir(Long id) {
        dao.excluir(id);
    }

}
