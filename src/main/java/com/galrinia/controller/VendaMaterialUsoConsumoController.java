/*
 * Forwards VendaMaterialUsoConsumo save, update and delete-by-id calls unchanged to a
 * VendaMaterialUsoConsumoDAO. Each controller builds that DAO in its constructor and keeps it as
 * its only state.
 */
package com.galrinia.controller;

import com.galrinia.dao.VendaMaterialUsoConsumoDAO;
import com.galrinia.modelo.VendaMaterialUsoConsumo;

public class VendaMaterialUsoConsumoController {

    private VendaMaterialUsoConsumoDAO dao = null;

    public VendaMaterialUsoConsumoController() {
        dao = new VendaMaterialUsoConsumoDAO();
    }

    public void salvar(VendaMaterialUsoConsumo objeto) {
        dao.salvar(objeto);
    }

    public void alterar(VendaMaterialUsoConsumo objeto) {
        dao.alterar(objeto);
    }

    public void excluir(Long id) {
        dao.excluir(id);
    }

}
