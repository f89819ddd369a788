/*
 * Persists receivable accounts through a ContaReceberDAO. Single records are saved, changed or
 * received as given.
 */
package com.galrinia.controller;

import com.galrinia.dao.ContaReceberDAO;
import com.galrinia.modelo.ContaReceber;

import java.math.BigDecimal;
import java.util.List;

public class ContaReceberController {

    private ContaReceberDAO dao = null;

    public ContaReceberController() {
        dao = new ContaReceberDAO();
    }

    public void salvar(ContaReceber contaReceber) {
        dao.salvar(contaReceber);
    }

    public void excluir(Long id) {
        dao.excluir(id);
    }

    public void alterar(ContaReceber contaReceber) {
        dao.alterar(contaReceber);
    }

    public void receber(ContaReceber contaReceber) {
        dao.alterar(contaReceber);
    }

    /**
     * Each account is settled by its own quitar call with the same rate, days and discount, and
     * then saved by a separate alterar call. A failure part way therefore leaves earlier accounts
     * already passed to the DAO. The same list is returned, and an empty list comes back
     * untouched.
     */
    public List<ContaReceber> receber(List<ContaReceber> contas, double taxa, int dias, BigDecimal desconto) {
        contas.stream().forEach((conta) -> {
            conta.quitar(taxa, dias, desconto);
            dao.alterar(conta);
        });
        return contas;
    }

}
