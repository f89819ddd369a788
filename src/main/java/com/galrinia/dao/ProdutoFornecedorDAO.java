/*
 * ProdutoFornecedor access over GenericDao where salvar and alterar both go through the inherited
 * save, passing true and false respectively, and excluir deletes the entity found by id.
 */
package com.galrinia.dao;

import com.galrinia.modelo.ProdutoFornecedor;

public class ProdutoFornecedorDAO extends GenericDao<ProdutoFornecedor> {

    public ProdutoFornecedor getProdutoFornecedor(final Long id) {
        return peloId(id);
    }

    @Override
    public void salvar(final ProdutoFornecedor objeto) {
        save(objeto, true);
    }

    public void alterar(final ProdutoFornecedor objeto) {
        save(objeto, false);
    }    
    
    public void excluir(final Long id){
        excluir(getProdutoFornecedor(id));
    }    
}
