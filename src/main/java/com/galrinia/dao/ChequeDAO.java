/*
 * Specializes GenericDao for Cheque. excluir(Long) fetches the entity via peloId and hands it to
 * the inherited entity overload.
 */
package com.galrinia.dao;

import com.galrinia.modelo.Cheque;

public class ChequeDAO extends GenericDao<Cheque> {

    public Cheque getCheque(Long id) {
        return peloId(id);
    }

    public void excluir(Long id) {
        excluir(getCheque(id));
    }

    public void salvarCheque(Cheque objeto) {
        salvar(objeto);
    }

    public void alterar(Cheque objeto) {
        atualizar(objeto);
    }

}
