/*
 * VendaPagamentoParcial access over GenericDao, deleting by id through a lookup.
 */
package com.galrinia.dao;

import com.galrinia.modelo.VendaPagamentoParcial;

public class VendaPagamentoParcialDAO extends GenericDao<VendaPagamentoParcial> {

    public VendaPagamentoParcial getVendaPagamentoParcial(final Long id) {
        return peloId(id);
    }

    /**
     * Overrides the inherited salvar to call save with true; alterar makes the same call with
     * false.
     */
    @Override
    public void salvar(final VendaPagamentoParcial vp) {
        super.save(vp, true);
    }

    public void alterar(final VendaPagamentoParcial vp) {
        super.save(vp, false);
    }

    public void excluir(final Long id) {
        excluir(getVendaPagamentoParcial(id));
    }
}
