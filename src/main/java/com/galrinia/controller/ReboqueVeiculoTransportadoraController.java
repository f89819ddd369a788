/*
 * Forwards save, update and delete-by-id calls for ReboqueVeiculoTransportadora records unchanged
 * to the matching DAO, which the constructor creates so each controller instance holds its own.
 */
package com.galrinia.controller;

import com.galrinia.dao.ReboqueVeiculoTransportadoraDAO;
import com.galrinia.modelo.ReboqueVeiculoTransportadora;

public class ReboqueVeiculoTransportadoraController {

    private ReboqueVeiculoTransportadoraDAO dao = null;

    public ReboqueVeiculoTransportadoraController() {
        dao = new ReboqueVeiculoTransportadoraDAO();
    }

    public void salvar(ReboqueVeiculoTransportadora objeto) {
        dao.salvar(objeto);
    }

    public void alterar(ReboqueVeiculoTransportadora objeto) {
        dao.alterar(objeto);
    }

    public void excluir(Long id) {
        dao.excluir(id);
    }

}
