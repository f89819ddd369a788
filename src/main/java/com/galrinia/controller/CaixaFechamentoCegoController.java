/*
 * Passes save, change and delete of CaixaFechamentoCego objects unchanged to a
 * CaixaFechamentoCegoDAO made in the constructor, adding no checks.
 */
package com.galrinia.controller;

import com.galrinia.dao.CaixaFechamentoCegoDAO;
import com.galrinia.modelo.CaixaFechamentoCego;

public class CaixaFechamentoCegoController {

    private CaixaFechamentoCegoDAO dao = null;

    public CaixaFechamentoCegoController() {
        dao = new CaixaFechamentoCegoDAO();
    }

    public void excluir(Long id) {
        dao.excluir(id);
    }

    public void salvar(CaixaFechamentoCego objeto) {
        dao.salvar(objeto);
    }

    public void alterar(CaixaFechamentoCego objeto) {
        dao.alterar(objeto);
    }

}
