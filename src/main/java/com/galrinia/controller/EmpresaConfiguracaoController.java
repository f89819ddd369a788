/*
 * Offers only an update path: alterar hands the EmpresaConfiguracao to an EmpresaConfiguracaoDAO
 * created by the constructor, with no save or delete.
 */
package com.galrinia.controller;

import com.galrinia.dao.EmpresaConfiguracaoDAO;
import com.galrinia.modelo.EmpresaConfiguracao;

public class EmpresaConfiguracaoController {

    private EmpresaConfiguracaoDAO dao = null;

    public EmpresaConfiguracaoController() {
        dao = new EmpresaConfiguracaoDAO();
    }

    public void alterar(EmpresaConfiguracao objeto) {
        dao.alterar(objeto);
    }

}
