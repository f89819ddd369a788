/*
 * Exposes only update for Empresa, delegating alterar to the inherited atualizar.
 */
package com.galrinia.dao;

import com.galrinia.modelo.Empresa;

public class EmpresaDAO extends GenericDao<Empresa> {

    public void alterar(Empresa objeto) {
        atualizar(objeto);
    }

}
