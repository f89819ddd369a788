/*
 * Specializes GenericDao for ConfiguracaoPontoCliente. Deleting by id loads the entity through
 * peloId, and the entity-typed call resolves to the inherited excluir rather than recursing.
 */
package com.galrinia.dao;

import com.galrinia.modelo.ConfiguracaoPontoCliente;

public class ConfiguracaoPontoClienteDAO extends GenericDao<ConfiguracaoPontoCliente> {

    public ConfiguracaoPontoCliente getConfiguracaoPontoCliente(Long id) {
        return peloId(id);
    }

    public void excluir(Long id) {
        excluir(getConfiguracaoPontoCliente(id));
    }

    public void salvarConfiguracaoPontoCliente(ConfiguracaoPontoCliente objeto) {
        salvar(objeto);
    }

    public void alterar(ConfiguracaoPontoCliente objeto) {
        atualizar(objeto);
    }

}
