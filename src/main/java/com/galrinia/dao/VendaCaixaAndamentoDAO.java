/*
 * VendaCaixaAndamento persistence over GenericDao: lookup by id, save with the true flag, update,
 * and delete by id, each forwarding to an inherited method.
 */
package com.galrinia.dao;

import com.galrinia.modelo.VendaCaixaAndamento;

public class VendaCaixaAndamentoDAO extends GenericDao<VendaCaixaAndamento> {

    public VendaCaixaAndamento getVendaCaixaAndamento(Long id) {
        return peloId(id);
    }

    public void salvar(VendaCaixaAndamento objeto) {
        save(objeto, true);
    }

    public void alterar(VendaCaixaAndamento objeto) {
        atualizar(objeto);
    }

    /**
     * Loads by id, then passes the entity to the inherited excluir overload, not back to this Long
     * version.
     */
    public void excluir(Long id) {
        excluir(getVendaCaixaAndamento(id));
    }

}
