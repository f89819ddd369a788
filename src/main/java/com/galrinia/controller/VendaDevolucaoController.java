/*
 * Forwards VendaDevolucao save, update and delete-by-id calls unchanged to a VendaDevolucaoDAO
 * created in the constructor. It adds no validation, so null arguments pass straight through.
 */
package com.galrinia.controller;

import com.galrinia.dao.VendaDevolucaoDAO;
import com.galrinia.modelo.VendaDevolucao;

public class VendaDevolucaoController {

    private VendaDevolucaoDAO dao = null;

    public VendaDevolucaoController() {
        dao = new VendaDevolucaoDAO();
    }

    public void salvar(VendaDevolucao objeto) {
        dao.salvar(objeto);
    }

    public void alterar(VendaDevolucao objeto) {
        dao.alterar(objeto);
    }

    public void excluir(Long id) {
        dao.excluir(id);
    }

}
