/*
 * Forwards ProdutoGrupo save, update and delete-by-id calls to a ProdutoGrupoDAO that the
 * constructor creates.
 */
package com.galrinia.controller;

import com.galrinia.dao.ProdutoGrupoDAO;
import com.galrinia.modelo.ProdutoGrupo;

public class ProdutoGrupoController {

    private ProdutoGrupoDAO dao = null;

    public ProdutoGrupoController() {
        dao = new ProdutoGrupoDAO();
    }

    /**
     * Saving calls salvarProdutoGrupo on the DAO rather than a plain salvar.
     */
    public void salvar(ProdutoGrupo objeto) {
        dao.salvarProdutoGrupo(objeto);
    }

    public void alterar(ProdutoGrupo objeto) {
        dao.alterar(objeto);
    }

    public void excluir(Long id) {
        dao.excluir(id);
    }

}
