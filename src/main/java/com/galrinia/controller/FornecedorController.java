/*
 * Forwards save, delete and change of Fornecedor records unchanged to a FornecedorDAO made in the
 * constructor.
 */
package com.galrinia.controller;

import com.galrinia.dao.FornecedorDAO;
import com.galrinia.modelo.Fornecedor;

public class FornecedorController {

    private FornecedorDAO dao = null;

    public FornecedorController() {
        dao = new FornecedorDAO();
    }

    public void salvar(Fornecedor fornecedor) {
        dao.salvar(fornecedor);
    }

    public void excluir(Long id) {
        dao.excluir(id);
    }

    public void alterar(Fornecedor fornecedor) {
        dao.alterar(fornecedor);
    }
}
