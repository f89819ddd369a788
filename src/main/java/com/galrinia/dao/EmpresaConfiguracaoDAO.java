/*
 * Exposes only update for EmpresaConfiguracao, delegating alterar to the inherited atualizar.
 */
package com.galrinia.dao;

import com.galrinia.modelo.EmpresaConfiguracao;

public class EmpresaConfiguracaoDAO extends GenericDao<EmpresaConfiguracao> {

    public void alterar(EmpresaConfiguracao objeto) {
        atualizar(objeto);
    }

}
