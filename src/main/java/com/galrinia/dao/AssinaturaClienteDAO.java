/*
 * Specializes GenericDao for AssinaturaCliente. Deleting by id loads the entity through peloId,
 * and the resulting entity-typed call resolves to the inherited excluir rather than recursing.
 */
package com.galrinia.dao;

import com.galrinia.modelo.AssinaturaCliente;

public class AssinaturaClienteDAO extends GenericDao<AssinaturaCliente> {

    public AssinaturaCliente getAssinaturaCliente(Long id) {
        return peloId(id);
    }

    public void excluir(Long id) {
        excluir(getAssinaturaCliente(id));
    }

    public void salvarAssinaturaCliente(AssinaturaCliente objeto) {
        salvar(objeto);
    }

    public void alterar(AssinaturaCliente objeto) {
        atualizar(objeto);
    }

}
