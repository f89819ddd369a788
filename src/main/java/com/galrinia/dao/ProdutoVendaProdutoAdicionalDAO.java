/*
 * ProdutoVendaProdutoAdicional access over GenericDao with lookup, saving, altering and delete by
 * id.
 */
package com.galrinia.dao;

import com.galrinia.modelo.ProdutoVendaProdutoAdicional;

public class ProdutoVendaProdutoAdicionalDAO extends GenericDao<ProdutoVendaProdutoAdicional> {

    public ProdutoVendaProdutoAdicional get(final Long id) {
        return peloId(id);
    }

    /**
     * Only forwards to the inherited salvar, so saving behaves as it would without this override.
     */
    @Override
    public void salvar(final ProdutoVendaProdutoAdicional objeto) {
        super.salvar(objeto);
    }

    public void alterar(final ProdutoVendaProdutoAdicional objeto) {
        atualizar(objeto);
    }

    public void excluir(final Long id) {
        excluir(get(id));
    }
}
