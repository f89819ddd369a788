/*
 * Forwards VendaProdutoRemovido calls to a VendaProdutoRemovidoDAO created in the constructor.
 * Saving maps onto the DAO's gravar method, while update and delete-by-id pass unchanged to
 * alterar and excluir.
 */
package com.galrinia.controller;

import com.galrinia.dao.VendaProdutoRemovidoDAO;
import com.galrinia.modelo.VendaProdutoRemovido;

public class VendaProdutoRemovidoController {

    private VendaProdutoRemovidoDAO dao = null;

    public VendaProdutoRemovidoController() {
        dao = new VendaProdutoRemovidoDAO();
    }

    public void salvar(VendaProdutoRemovido objeto) {
        dao.gravar(objeto);
    }

    public void alterar(VendaProdutoRemovido objeto) {
        dao.alterar(objeto);
    }

    public void excluir(Long id) {
        dao.excluir(id);
    }

}
