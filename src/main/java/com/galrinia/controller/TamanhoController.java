/*
 * Forwards Tamanho save, update and delete-by-id calls to a TamanhoDAO built in the constructor,
 * mapping salvar onto salvarTamanho and adding no checks of its own.
 */
package com.galrinia.controller;

import com.galrinia.dao.TamanhoDAO;
import com.galrinia.modelo.Tamanho;

public class TamanhoController {

    private TamanhoDAO dao = null;

    public TamanhoController() {
        dao = new TamanhoDAO();
    }

    public void salvar(Tamanho objeto) {
        dao.salvarTamanho(objeto);
    }

    public void alterar(Tamanho objeto) {
        dao.alterar(objeto);
    }

    public void excluir(Long id) {
        dao.excluir(id);
    }

}
