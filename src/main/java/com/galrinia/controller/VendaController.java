/*
 * Forwards Venda calls to a VendaDAO built in the constructor. Save and update use its dedicated
 * salvarVenda and alterarVenda methods, and delete uses excluir.
 */
package com.galrinia.controller;

import com.galrinia.dao.VendaDAO;
import com.galrinia.modelo.Venda;

public class VendaController {

    private VendaDAO dao = null;

    public VendaController() {
        dao = new VendaDAO();
    }

    public void salvar(Venda objeto) {
        dao.salvarVenda(objeto);
    }

    public void alterar(Venda objeto) {
        dao.alterarVenda(objeto);
    }

    public void excluir(Long id) {
        dao.excluir(id);
    }

}
