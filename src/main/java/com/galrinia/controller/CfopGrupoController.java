/*
 * Forwards CfopGrupo deletes and changes to a CfopGrupoDAO, while saving goes through its
 * dedicated salvarCfopGrupo method.
 */
package com.galrinia.controller;

import com.galrinia.dao.CfopGrupoDAO;
import com.galrinia.modelo.CfopGrupo;

public class CfopGrupoController {

    private CfopGrupoDAO dao = null;

    public CfopGrupoController() {
        dao = new CfopGrupoDAO();
    }

    public void excluir(Long id) {
        dao.excluir(id);
    }

    public void salvar(CfopGrupo objeto) {
        dao.salvarCfopGrupo(objeto);
    }

    public void alterar(CfopGrupo objeto) {
        dao.alterar(objeto);
    }

}
