/*
 * VendaPagamentoProdutoMesaItem access over GenericDao, with the same save-flag pattern as
 * VendaPagamentoProdutoMesaDAO.
 */
package com.galrinia.dao;

import com.galrinia.modelo.VendaPagamentoProdutoMesaItem;

public class VendaPagamentoProdutoMesaItemDAO extends GenericDao<VendaPagamentoProdutoMesaItem> {

    public VendaPagamentoProdutoMesaItem getVendaPagamentoProdutoMesaItem(final Long id) {
        return peloId(id);
    }

    @Override
    public void salvar(VendaPagamentoProdutoMesaItem vp) {
        super.save(vp, true);
    }

    public void alterar(VendaPagamentoProdutoMesaItem vp) {
        super.save(vp, false);
    }

    /**
     * Loads the item by id so the inherited excluir receives an entity.
     */
    public void excluir(final Long id) {
        excluir(getVendaPagamentoProdutoMesaItem(id));
    }
}
