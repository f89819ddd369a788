package com.galrinia.dao;

import com.galrinia.modelo.VendaPagamento;

public class VendaPagamentoDAO extends GenericDao<VendaPagamento> {

    /**
     * VendaPagamento has an Integer id, so it is looked up with find rather than peloId(long).
     */
    public VendaPagamento getVendaPagamento(Integer id) {
        return getEntityManager().find(VendaPagamento.class, id);
    }

    public void salvar(VendaPagamento objeto) {
        save(objeto, true);
    }

    public void alterar(VendaPagamento objeto) {
        atualizar(objeto);
    }

    public void excluir(Integer id) {
        excluir(getVendaPagamento(id));
    }

}
