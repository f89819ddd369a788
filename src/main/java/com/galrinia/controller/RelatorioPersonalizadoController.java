/*
 * Forwards RelatorioPersonalizado save, update and delete-by-id calls to a
 * RelatorioPersonalizadoDAO that the constructor creates, one per controller instance.
 */
package com.galrinia.controller;

import com.galrinia.dao.RelatorioPersonalizadoDAO;
import com.galrinia.modelo.RelatorioPersonalizado;

public class RelatorioPersonalizadoController {

    private RelatorioPersonalizadoDAO dao = null;

    public RelatorioPersonalizadoController() {
        dao = new RelatorioPersonalizadoDAO();
    }

    /**
     * Saving calls salvarObj on the DAO rather than a plain salvar.
     */
    public void salvar(RelatorioPersonalizado objeto) {
        dao.salvarObj(objeto);
    }

    public void alterar(RelatorioPersonalizado objeto) {
        dao.alterar(objeto);
    }

    public void excluir(Long id) {
        dao.excluir(id);
    }

}
