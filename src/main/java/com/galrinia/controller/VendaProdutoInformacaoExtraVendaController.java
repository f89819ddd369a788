/*
 * Forwards VendaProdutoInformacaoExtraVenda calls to a VendaProdutoInformacaoExtraVendaDAO created
 * in the constructor. Saving goes through the DAO's salvarCte method, while update and
 * delete-by-id go unchanged to alterar and excluir.
 */
package com.galrinia.controller;

import com.galrinia.dao.VendaProdutoInformacaoExtraVendaDAO;
import com.galrinia.modelo.VendaProdutoInformacaoExtraVenda;

public class VendaProdutoInformacaoExtraVendaController {

    private VendaProdutoInformacaoExtraVendaDAO dao = null;

    public VendaProdutoInformacaoExtraVendaController() {
        dao = new VendaProdutoInformacaoExtraVendaDAO();
    }

    public void salvar(VendaProdutoInformacaoExtraVenda objeto) {
        dao.salvarCte(objeto);
    }

    public void alterar(VendaProdutoInformacaoExtraVenda objeto) {
        dao.alterar(objeto);
    }

    public void excluir(Long id) {
        dao.excluir(id);
    }

}
