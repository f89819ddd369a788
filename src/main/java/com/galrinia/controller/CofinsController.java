/*
 * Passes save, delete and change of COFINS records unchanged to a CofinsDAO made in the
 * constructor, adding no checks.
 */
package com.galrinia.controller;

import com.galrinia.dao.CofinsDAO;
import com.galrinia.modelo.COFINS;

public class CofinsController {

    private CofinsDAO dao = null;

    public CofinsController() {
        dao = new CofinsDAO();
    }

    public void salvar(COFINS cofins) {
        dao.salvar(cofins);
    }

    public void excluir(Long id) {
        dao.excluir(id);
    }

    public void alterar(COFINS cofins) {
        dao.alterar(cofins);
    }
}
