/*
 * ProdutoMarca access over GenericDao; each method forwards one call, and excluir deletes the
 * entity that getProdutoMarca returns for the id.
 */
package com.galrinia.dao;

import com.galrinia.modelo.ProdutoMarca;

public class ProdutoMarcaDAO extends GenericDao<ProdutoMarca> {

    public ProdutoMarca getProdutoMarca(final Long id) {
        return peloId(id);
    }

    public void salvarProdutoMarca(final ProdutoMarca obj) {
        salvar(obj);
    }

    public void alterar(final ProdutoMarca obj) {
        atualizar(obj);
    }

    public void excluir(final Long id) {
        excluir(getProdutoMarca(id));
    }

}
