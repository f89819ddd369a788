/*
 * Vendedor access over GenericDao; each method forwards one inherited call.
 */
package com.galrinia.dao;

import com.galrinia.modelo.Vendedor;

public class VendedorDAO extends GenericDao<Vendedor> {

    public Vendedor getVendedor(final Long id){
        return peloId(id);
    }
    
    /**
     * The parameter shares the type's name, so Vendedor in the body refers to the argument.
     */
    public void salvarVendedor(final Vendedor Vendedor){
        salvar(Vendedor);
    }
    
    public void alterar(final Vendedor Vendedor){
        atualizar(Vendedor);
    }
    
    public void excluir(final Long id){
        excluir(getVendedor(id));
    }
}
