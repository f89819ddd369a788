/*
 * Registro persistence over GenericDao: each method only forwards to an inherited operation, so
 * all behaviour comes from the superclass.
 */
package com.galrinia.dao;

import com.galrinia.modelo.Registro;

public class RegistroDAO extends GenericDao<Registro> {

    public Registro getRegistro(Long id) {
        return peloId(id);
    }

    public void salvar(Registro objeto) {
        save(objeto, true);
    }

    public void alterar(Registro objeto) {
        atualizar(objeto);
    }

    /**
     * Loads the entity first and passes it to the inherited entity overload of excluir, not back
     * to this Long one.
     */
    public void excluir(Long id) {
        excluir(getRegistro(id));
    }

}
