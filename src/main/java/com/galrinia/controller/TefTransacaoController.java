/*
 * Forwards TefTransacao save, update and delete-by-id calls to a TefTransacaoDAO that each
 * controller creates in its constructor. Saving maps onto salvarTefTransacao, while update and
 * delete keep their names.
 */
package com.galrinia.controller;

import com.galrinia.dao.TefTransacaoDAO;
import com.galrinia.modelo.TefTransacao;

public class TefTransacaoController {

    private TefTransacaoDAO dao = null;

    public TefTransacaoController() {
        dao = new TefTransacaoDAO();
    }

    public void salvar(TefTransacao objeto) {
        dao.salvarTefTransacao(objeto);
    }

    public void alterar(TefTransacao objeto) {
        dao.alterar(objeto);
    }

    public void excluir(Long id) {
        dao.excluir(id);
    }

}
