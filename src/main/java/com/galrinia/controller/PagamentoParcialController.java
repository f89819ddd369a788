/*
 * Offers only deletion: excluir passes an id to a PagamentoParcialDAO created in the constructor,
 * with no save or update here.
 */
package com.galrinia.controller;

import com.galrinia.dao.PagamentoParcialDAO;
import com.galrinia.modelo.PagamentoParcial;

public class PagamentoParcialController {

    private PagamentoParcialDAO dao = null;

    public PagamentoParcialController() {
        dao = new PagamentoParcialDAO();
    }

    public void excluir(Long id) {
        dao.excluir(id);
    }

}
