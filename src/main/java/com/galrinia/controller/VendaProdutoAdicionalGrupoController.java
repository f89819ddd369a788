/*
 * Forwards VendaProdutoAdicionalGrupo calls to a VendaProdutoAdicionalGrupoDAO built in the
 * constructor. Saving maps onto salvarVendaProdutoAdicionalGrupo, while update and delete-by-id
 * pass unchanged to alterar and excluir, with no checks added.
 */
package com.galrinia.controller;

import com.galrinia.dao.VendaProdutoAdicionalGrupoDAO;
import com.galrinia.modelo.VendaProdutoAdicionalGrupo;

public class VendaProdutoAdicionalGrupoController {

    private VendaProdutoAdicionalGrupoDAO dao = null;

    public VendaProdutoAdicionalGrupoController() {
        dao = new VendaProdutoAdicionalGrupoDAO();
    }

    public void salvar(VendaProdutoAdicionalGrupo objeto) {
        dao.salvarVendaProdutoAdicionalGrupo(objeto);
    }

    public void alterar(VendaProdutoAdicionalGrupo objeto) {
        dao.alterar(objeto);
    }

    public void excluir(Long id) {
        dao.excluir(id);
    }

}
