/*
 * Specializes GenericDao for ProdutoImposto. Saving calls save with true, and deleting by id first
 * loads the entity through peloId before the inherited delete.
 */
package com.galrinia.dao;

import com.galrinia.modelo.ProdutoImposto;

public class ProdutoImpostoDAO extends GenericDao<ProdutoImposto> {

    public ProdutoImposto getProdutoImposto(Long id) {
        return peloId(id);
    }

    public void salvar(ProdutoImposto objeto) {
        save(objeto, true);
    }

    public void alterar(ProdutoImposto objeto) {
        atualizar(objeto);
    }

    public void excluir(Long id) {
        excluir(getProdutoImposto(id));
    }

}
