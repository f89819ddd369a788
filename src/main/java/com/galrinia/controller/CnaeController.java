/*
 * Passes save, delete and change of CNAE records unchanged to a CnaeDAO made in the constructor,
 * adding no checks.
 */
package com.galrinia.controller;

import com.galrinia.dao.CnaeDAO;
import com.galrinia.modelo.CNAE;

public class CnaeController {

    private CnaeDAO dao = null;

    public CnaeController() {
        dao = new CnaeDAO();
    }

    public void salvar(CNAE cnae) {
        dao.salvar(cnae);
    }

    public void excluir(Long id) {
        dao.excluir(id);
    }

    public void alterar(CNAE cnae) {
        dao.alterar(cnae);
    }
}
