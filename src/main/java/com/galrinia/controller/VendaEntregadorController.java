/*
 * Forwards VendaEntregador calls to a VendaEntregadorDAO created in the constructor. Saving maps
 * onto salvarVendaEntregador, while update and delete-by-id go to alterar and excluir unchanged.
 */
package com.galrinia.controller;

import com.galrinia.dao.VendaEntregadorDAO;
import com.galrinia.modelo.VendaEntregador;

public class VendaEntregadorController {

    private VendaEntregadorDAO dao = null;

    public VendaEntregadorController() {
        dao = new VendaEntregadorDAO();
    }

    public void salvar(VendaEntregador objeto) {
        dao.salvarVendaEntregador(objeto);
    }

    public void alterar(VendaEntregador objeto) {
        dao.alterar(objeto);
    }

    public void excluir(Long id) {
        dao.excluir(id);
    }

}
