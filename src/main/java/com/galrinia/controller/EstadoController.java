/*
 * Offers only an update: alterar passes the Estado to an EstadoDAO created in the constructor.
 */
package com.galrinia.controller;

import com.galrinia.dao.EstadoDAO;
import com.galrinia.modelo.Estado;

public class EstadoController {

    private EstadoDAO dao = null;

    public EstadoController() {
        dao = new EstadoDAO();
    }

    public void alterar(Estado objeto) {
        dao.alterar(objeto);
    }

}
