/*
 * VendaProdutoComodato access over GenericDao whose methods carry an Objeto suffix; each forwards
 * one inherited call, and excluirObjeto deletes what getObjeto returns.
 */
package com.galrinia.dao;

import com.galrinia.modelo.VendaProdutoComodato;

public class VendaProdutoComodatoDAO extends GenericDao<VendaProdutoComodato> {

    public VendaProdutoComodato getObjeto(final Long id) {
        return peloId(id);
    }
    
    public void salvarObjeto(final VendaProdutoComodato objeto){
        salvar(objeto);
    }
            
    public void alterarObjeto(final VendaProdutoComodato objeto){
        atualizar(objeto);
    }
    
    public void excluirObjeto(final Long id){
        excluir(getObjeto(id));
    }
}
