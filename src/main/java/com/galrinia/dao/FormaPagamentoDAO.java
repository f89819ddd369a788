/*
 * Specializes GenericDao for FormaPagamento. Saving calls save with true, and deleting by id first
 * loads the entity through peloId before the inherited delete.
 */
package com.galrinia.dao;

import com.galrinia.modelo.FormaPagamento;

public class FormaPagamentoDAO extends GenericDao<FormaPagamento> {

    public FormaPagamento getFormaPagamento(Long id) {
        return peloId(id);
    }

    public void salvar(FormaPagamento objeto) {
        save(objeto, true);
    }

    public void alterar(FormaPagamento objeto) {
        atualizar(objeto);
    }

    public void excluir(Long id) {
        excluir(getFormaPagamento(id));
    }

}
