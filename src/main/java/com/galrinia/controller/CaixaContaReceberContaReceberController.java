/*
 * Forwards CaixaContaReceberContaReceber records to their DAO without checks. Saving uses
 * salvarRegistro, while changing and deleting by id use the DAO's alterar and excluir.
 */
package com.galrinia.controller;

import com.galrinia.dao.CaixaContaReceberContaReceberDAO;
import com.galrinia.modelo.CaixaContaReceberContaReceber;

public class CaixaContaReceberContaReceberController {

    private CaixaContaReceberContaReceberDAO dao = null;

    public CaixaContaReceberContaReceberController() {
        dao = new CaixaContaReceberContaReceberDAO();
    }

    public void excluir(Long id) {
        dao.excluir(id);
    }

    public void salvar(CaixaContaReceberContaReceber c) {
        dao.salvarRegistro(c);
    }

    public void alterar(CaixaContaReceberContaReceber c) {
        dao.alterar(c);
    }

}
