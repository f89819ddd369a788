/*
 * Forwards delete, save and change of NFe objects unchanged to an NFeDAO made in the constructor,
 * adding no checks.
 */
package com.galrinia.controller;

import com.galrinia.dao.NFeDAO;
import com.galrinia.modelo.nfe.v2.NFe;

public class NFeController {

    private NFeDAO dao = null;

    public NFeController() {
        dao = new NFeDAO();
    }

    public void excluir(Long id) {
        dao.excluir(id);
    }

    public void salvar(NFe objeto) {
        dao.salvar(objeto);
    }

    public void alterar(NFe objeto) {
        dao.alterar(objeto);
    }

}
