/*
 * Hands Transportadora save, update and delete-by-id calls straight to a TransportadoraDAO made in
 * the constructor. The controller keeps no state besides that DAO reference.
 */
package com.galrinia.controller;

import com.galrinia.dao.TransportadoraDAO;
import com.galrinia.modelo.Transportadora;

public class TransportadoraController {

    private TransportadoraDAO dao = null;

    public TransportadoraController() {
        dao = new TransportadoraDAO();
    }

    public void salvar(Transportadora objeto) {
        dao.salvar(objeto);
    }

    public void alterar(Transportadora objeto) {
        dao.alterar(objeto);
    }

    public void excluir(Long id) {
        dao.excluir(id);
    }

}
