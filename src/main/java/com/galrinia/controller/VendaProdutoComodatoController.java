/*
 * Forwards VendaProdutoComodato calls to a VendaProdutoComodatoDAO built in the constructor. All
 * three operations map onto the DAO's Objeto-suffixed methods: salvarObjeto, alterarObjeto and
 * excluirObjeto.
 */
package com.galrinia.controller;

import com.galrinia.dao.VendaProdutoComodatoDAO;
import com.galrinia.modelo.VendaProdutoComodato;

public class VendaProdutoComodatoController {

    private VendaProdutoComodatoDAO dao = null;

    public VendaProdutoComodatoController() {
        dao = new VendaProdutoComodatoDAO();
    }

    public void salvar(VendaProdutoComodato objeto) {
        dao.salvarObjeto(objeto);
    }

    public void alterar(VendaProdutoComodato objeto) {
        dao.alterarObjeto(objeto);
    }

    public void excluir(Long id) {
        dao.excluirObjeto(id);
    }

}
