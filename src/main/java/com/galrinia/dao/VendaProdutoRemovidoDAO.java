/*
 * VendaProdutoRemovido access over GenericDao; gravar saves via salvar, alterar goes through
 * atualizar, and excluir deletes the entity get returns for the id.
 */
package com.galrinia.dao;

import com.galrinia.modelo.VendaProdutoRemovido;

public class VendaProdutoRemovidoDAO extends GenericDao<VendaProdutoRemovido> {

    public VendaProdutoRemovido get(final Long id) {
        return peloId(id);
    }
    
    public void gravar(final VendaProdutoRemovido objeto){
        salvar(objeto);
    }
    
    public void alterar(final VendaProdutoRemovido objeto){
        atualizar(objeto);
    }
    
    public void excluir(final Long id){
        excluir(get(id));
    }
}
