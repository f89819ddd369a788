/*
 * Persists payable accounts through a ContaPagarDAO. The save path inserts when the id is null and
 * otherwise updates. The change path always resets the state to PENDENTE before updating, while
 * quitarConta saves the account with whatever state it already has.
 */
package com.galrinia.controller;

import com.galrinia.dao.ContaPagarDAO;
import com.galrinia.enumerador.EEstadoConta;
import com.galrinia.modelo.ContaPagar;

public class ContaPagarController {

    private ContaPagarDAO dao = null;

    public ContaPagarController() {
        dao = new ContaPagarDAO();
    }

    public void salvar(ContaPagar contaPagar) {
        if (contaPagar.getId() == null) {
            dao.salvarContaPagar(contaPagar);
        } else {
            dao.alterarContaPagar(contaPagar);
        }
    }

    public void excluir(Long id) {
        dao.excluir(id);
    }

    public void alterar(ContaPagar contaPagar) {
        contaPagar.setEstadoConta(EEstadoConta.PENDENTE);
        dao.alterarContaPagar(contaPagar);
    }

    public void quitarConta(ContaPagar contaPagar) {
        dao.alterarContaPagar(contaPagar);
    }

}
