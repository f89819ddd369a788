/*
 * Specializes GenericDao for Condicional. excluir(Long) looks the entity up with peloId and passes
 * it to the inherited excluir overload.
 */
package com.galrinia.dao;

import com.galrinia.modelo.Condicional;

public class CondicionalDAO extends GenericDao<Condicional> {

    public Condicional getCondicional(Long id) {
        return peloId(id);
    }

    public void excluir(Long id) {
        excluir(getCondicional(id));
    }

    public void salvarCondicional(Condicional objeto) {
        salvar(objeto);
    }

    public void alterar(Condicional objeto) {
        atualizar(objeto);
    }

}
