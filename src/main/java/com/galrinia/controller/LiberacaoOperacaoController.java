/*
 * Forwards delete, save and change of LiberacaoOperacao objects unchanged to a
 * LiberacaoOperacaoDAO created at field initialisation, with no checks.
 */
package com.galrinia.controller;

import com.galrinia.dao.LiberacaoOperacaoDAO;
import com.galrinia.modelo.LiberacaoOperacao;

public class LiberacaoOperacaoController {

    private LiberacaoOperacaoDAO dao = new LiberacaoOperacaoDAO();

    public void excluir(Long id) {
        dao.excluir(id);
    }

    public void salvar(LiberacaoOperacao objeto) {
        dao.salvar(objeto);
    }

    public void alterar(LiberacaoOperacao objeto) {
        dao.alterar(objeto);
    }

}
