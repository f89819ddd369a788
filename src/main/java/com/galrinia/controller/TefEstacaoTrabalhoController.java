/*
 * Forwards TefEstacaoTrabalho save, update and delete-by-id calls unchanged to a
 * TefEstacaoTrabalhoDAO built in the constructor. This layer adds no checks, so null arguments
 * reach the DAO as given.
 */
package com.galrinia.controller;

import com.galrinia.dao.TefEstacaoTrabalhoDAO;
import com.galrinia.modelo.TefEstacaoTrabalho;

public class TefEstacaoTrabalhoController {

    private TefEstacaoTrabalhoDAO dao = null;

    public TefEstacaoTrabalhoController() {
        dao = new TefEstacaoTrabalhoDAO();
    }

    public void salvar(TefEstacaoTrabalho objeto) {
        dao.salvar(objeto);
    }

    public void alterar(TefEstacaoTrabalho objeto) {
        dao.alterar(objeto);
    }

    public void excluir(Long id) {
        dao.excluir(id);
    }

}
