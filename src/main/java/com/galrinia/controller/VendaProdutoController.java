/*
 * Hands VendaProduto save, update and delete-by-id calls unchanged to a VendaProdutoDAO made in
 * the constructor. It adds no checks, so null arguments reach the DAO.
 */
package com.galrinia.controller;

import com.galrinia.dao.VendaProdutoDAO;
import com.galrinia.modelo.VendaProduto;

public class VendaProdutoController {

    private VendaProdutoDAO dao = null;

    public VendaProdutoController() {
        dao = new VendaProdutoDAO();
    }

    public void salvar(VendaProduto objeto) {
        dao.salvar(objeto);
    }

    public void alterar(VendaProduto objeto) {
        dao.alterar(objeto);
    }

    public void excluir(Long id) {
        dao.excluir(id);
    }

}
