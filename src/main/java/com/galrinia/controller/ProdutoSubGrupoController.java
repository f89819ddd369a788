/*
 * Forwards ProdutoSubGrupo save, update and delete-by-id calls to a ProdutoSubGrupoDAO that the
 * constructor creates, one per controller.
 */
package com.galrinia.controller;

import com.galrinia.dao.ProdutoSubGrupoDAO;
import com.galrinia.modelo.ProdutoSubGrupo;

public class ProdutoSubGrupoController {

    private ProdutoSubGrupoDAO dao = null;

    public ProdutoSubGrupoController() {
        dao = new ProdutoSubGrupoDAO();
    }

    /**
     * Saving calls salvarProdutoSubGrupo on the DAO.
     */
    public void salvar(ProdutoSubGrupo objeto) {
        dao.salvarProdutoSubGrupo(objeto);
    }

    public void alterar(ProdutoSubGrupo objeto) {
        dao.alterar(objeto);
    }

    public void excluir(Long id) {
        dao.excluir(id);
    }

}
