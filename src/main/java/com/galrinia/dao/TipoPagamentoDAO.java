/*
 * TipoPagamento persistence over GenericDao: lookup, save, update and delete by id, each
 * forwarding to an inherited operation.
 */
package com.galrinia.dao;

import com.galrinia.modelo.TipoPagamento;

public class TipoPagamentoDAO extends GenericDao<TipoPagamento> {

    public TipoPagamento getTipoPagamento(Long id) {
        return peloId(id);
    }

    public void salvar(TipoPagamento objeto) {
        save(objeto, true);
    }

    public void alterar(TipoPagamento objeto) {
        atualizar(objeto);
    }

    /**
     * Loads the entity first; overload resolution sends it to the inherited excluir taking the
     * entity.
     */
    public void excluir(Long id) {
        excluir(getTipoPagamento(id));
    }

}
