/*
 * VendaPagamentoProdutoMesa access over GenericDao, deleting by id through a lookup.
 */
package com.galrinia.dao;

import com.galrinia.modelo.VendaPagamentoProdutoMesa;

public class VendaPagamentoProdutoMesaDAO extends GenericDao<VendaPagamentoProdutoMesa> {

    public VendaPagamentoProdutoMesa getVendaPagamentoProdutoMesa(final Long id) {
        return peloId(id);
    }

    /**
     * Overrides the inherited salvar to call save with true, while alterar calls the same save
     * with false.
     */
    @Override
    public void salvar(VendaPagamentoProdutoMesa vp) {
        super.save(vp, true);
    }

    public void alterar(VendaPagamentoProdutoMesa vp) {
        super.save(vp, false);
    }

    public void excluir(final Long id) {
        excluir(getVendaPagamentoProdutoMesa(id));
    }
}
