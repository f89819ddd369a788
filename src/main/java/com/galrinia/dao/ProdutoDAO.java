/*
 * Specializes GenericDao for Produto. Saving calls save with true, and deleting by id first loads
 * the entity with peloId.
 */
package com.galrinia.dao;

import com.galrinia.modelo.Produto;

public class ProdutoDAO extends GenericDao<Produto> {

    public Produto getProduto(Long id) {
        return peloId(id);
    }

    public void salvar(Produto objeto) {
        save(objeto, true);
    }

    public void alterar(Produto objeto) {
        atualizar(objeto);
    }

    public void excluir(Long id) {
        excluir(getProduto(id));
    }

}
