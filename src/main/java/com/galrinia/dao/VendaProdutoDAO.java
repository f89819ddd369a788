/*
 * VendaProduto persistence over GenericDao: lookup, save, update and delete by id, each forwarding
 * to an inherited operation.
 */
package com.galrinia.dao;

import com.galrinia.modelo.VendaProduto;

public class VendaProdutoDAO extends GenericDao<VendaProduto> {

    public VendaProduto getVendaProduto(Long id) {
        return peloId(id);
    }

    public void salvar(VendaProduto objeto) {
        save(objeto, true);
    }

    public void alterar(VendaProduto objeto) {
        atualizar(objeto);
    }

    /**
     * Loads the item first; the entity argument selects the inherited excluir overload.
     */
    public void excluir(Long id) {
        excluir(getVendaProduto(id));
    }

}
