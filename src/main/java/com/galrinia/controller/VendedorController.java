/*
 * Forwards Vendedor calls to a VendedorDAO built in the constructor. Saving maps onto
 * salvarVendedor, while update and delete-by-id pass unchanged to alterar and excluir.
 */
package com.galrinia.controller;

import com.galrinia.dao.VendedorDAO;
import com.galrinia.modelo.Vendedor;

public class VendedorController {

    private VendedorDAO dao = null;

    public VendedorController() {
        dao = new VendedorDAO();
    }

    public void salvar(Vendedor objeto) {
        dao.salvarVendedor(objeto);
    }

    public void alterar(Vendedor objeto) {
        dao.alterar(objeto);
    }

    public void excluir(Long id) {
        dao.excluir(id);
    }

}
