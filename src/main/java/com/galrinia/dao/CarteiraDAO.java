/*
 * Specializes GenericDao for Carteira. Saving calls save with true, and deleting by id first loads
 * the entity with peloId.
 */
package com.galrinia.dao;

import com.galrinia.modelo.Carteira;

public class CarteiraDAO extends GenericDao<Carteira> {

    public Carteira getCarteira(Long id) {
        return peloId(id);
    }

    public void salvar(Carteira objeto) {
        save(objeto, true);
    }

    public void excluir(Long id) {
        excluir(getCarteira(id));
    }

    public void alterar(Carteira objeto) {
        atualizar(objeto);
    }

}
