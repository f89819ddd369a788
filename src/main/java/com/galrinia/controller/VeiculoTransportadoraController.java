/*
 * Forwards VeiculoTransportadora save, update and delete-by-id calls unchanged to a
 * VeiculoTransportadoraDAO. Each controller instance creates that DAO in its constructor and keeps
 * it as its only state.
 */
package com.galrinia.controller;

import com.galrinia.dao.VeiculoTransportadoraDAO;
import com.galrinia.modelo.VeiculoTransportadora;

public class VeiculoTransportadoraController {

    private VeiculoTransportadoraDAO dao = null;

    public VeiculoTransportadoraController() {
        dao = new VeiculoTransportadoraDAO();
    }

    public void salvar(VeiculoTransportadora objeto) {
        dao.salvar(objeto);
    }

    public void alterar(VeiculoTransportadora objeto) {
        dao.alterar(objeto);
    }

    public void excluir(Long id) {
        dao.excluir(id);
    }

}
