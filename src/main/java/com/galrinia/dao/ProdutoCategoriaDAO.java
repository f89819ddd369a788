/*
 * Specializes GenericDao for ProdutoCategoria. Saving calls save with true, and deleting by id
 * first loads the entity through peloId before the inherited delete.
 */
package com.galrinia.dao;

import com.galrinia.modelo.ProdutoCategoria;

public class ProdutoCategoriaDAO extends GenericDao<ProdutoCategoria> {

    public ProdutoCategoria getProdutoCategoria(Long id) {
        return peloId(id);
    }

    public void salvar(ProdutoCategoria objeto) {
        save(objeto, true);
    }

    public void alterar(ProdutoCategoria objeto) {
        atualizar(objeto);
    }

    public void excluir(Long id) {
        excluir(getProdutoCategoria(id));
    }

}
