/*
 * Forwards CaixaContaReceber records to a CaixaContaReceberDAO. Saving goes through
 * salvarRegistro, while changes and deletes by id pass through unchanged.
 */
package com.galrinia.controller;

import com.galrinia.dao.CaixaContaReceberDAO;
import com.galrinia.modelo.CaixaContaReceber;

public class CaixaContaReceberController {

    private CaixaContaReceberDAO dao = null;

    public CaixaContaReceberController() {
        dao = new CaixaContaReceberDAO();
    }

    public void excluir(Long id) {
        dao.excluir(id);
    }

    public void salvar(CaixaContaReceber c) {
        dao.salvarRegistro(c);
    }

    public void alterar(CaixaContaReceber c) {
        dao.alterar(c);
    }

}
