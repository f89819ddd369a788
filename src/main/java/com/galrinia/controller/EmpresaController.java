/*
 * Offers only an update: alterar passes the Empresa to an EmpresaDAO that the constructor creates.
 */
package com.galrinia.controller;

import com.galrinia.dao.EmpresaDAO;
import com.galrinia.modelo.Empresa;

public class EmpresaController {

    private EmpresaDAO dao = null;

    public EmpresaController() {
        dao = new EmpresaDAO();
    }

    public void alterar(Empresa objeto) {
        dao.alterar(objeto);
    }

}
