/*
 * Exposes only update for Estado, delegating alterar to the inherited atualizar.
 */
package com.galrinia.dao;

import com.galrinia.modelo.Estado;

public class EstadoDAO extends GenericDao<Estado> {

    public void alterar(Estado objeto) {
        atualizar(objeto);
    }

}
