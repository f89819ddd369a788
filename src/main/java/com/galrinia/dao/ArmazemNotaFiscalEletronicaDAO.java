/*
 * Adds id-based access to GenericDao for ArmazemNotaFiscaleletronica. excluir(Long) first fetches
 * the entity with peloId and then hands it to the entity overload of excluir, so the call does not
 * recurse.
 */
package com.galrinia.dao;

import com.galrinia.modelo.ArmazemNotaFiscaleletronica;

public class ArmazemNotaFiscalEletronicaDAO extends GenericDao<ArmazemNotaFiscaleletronica> {

    public ArmazemNotaFiscaleletronica getArmazemNotaFiscaleletronica(Long id) {
        return peloId(id);
    }

    public void salvar(ArmazemNotaFiscaleletronica objeto) {
        save(objeto, true);
    }

    public void alterar(ArmazemNotaFiscaleletronica objeto) {
        atualizar(objeto);
    }

    public void excluir(Long id) {
        excluir(getArmazemNotaFiscaleletronica(id));
    }

}
