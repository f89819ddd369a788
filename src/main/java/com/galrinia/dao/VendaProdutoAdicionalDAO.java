/*
 * VendaProdutoAdicional access over GenericDao: get, salvar and atualizar delegate directly, and
 * excluir resolves the id through getVendaProdutoAdicional before calling the inherited delete
 * with that entity.
 */
package com.galrinia.dao;

import com.galrinia.modelo.VendaProdutoAdicional;

public class VendaProdutoAdicionalDAO extends GenericDao<VendaProdutoAdicional> {

    public VendaProdutoAdicional getVendaProdutoAdicional(final Long id) {
        return peloId(id);
    }
    
    public void salvarVendaProdutoAdicional(final VendaProdutoAdicional objeto){
        salvar(objeto);
    }
    
    public void alterar(final VendaProdutoAdicional objeto){
        atualizar(objeto);
    }
    
    public void excluir(final Long id){
        excluir(getVendaProdutoAdicional(id));
    }
    
}
