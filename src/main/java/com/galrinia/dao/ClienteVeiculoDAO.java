/*
 * Specializes GenericDao for ClienteVeiculo. excluir(Long) loads the entity via peloId and passes
 * it to the inherited entity overload of excluir.
 */
package com.galrinia.dao;

import com.galrinia.modelo.ClienteVeiculo;

public class ClienteVeiculoDAO extends GenericDao<ClienteVeiculo> {

    public ClienteVeiculo getClienteVeiculo(Long id) {
        return peloId(id);
    }

    public void excluir(Long id) {
        excluir(getClienteVeiculo(id));
    }

    public void salvarClienteVeiculo(ClienteVeiculo objeto) {
        salvar(objeto);
    }

    public void alterar(ClienteVeiculo objeto) {
        atualizar(objeto);
    }

}
