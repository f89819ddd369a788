/*
 * Specializes GenericDao for BoletoPonteiro. Deleting by id loads the entity through peloId before
 * passing it to the inherited excluir overload.
 */
package com.galrinia.dao;

import com.galrinia.modelo.BoletoPonteiro;

public class BoletoPonteiroDAO extends GenericDao<BoletoPonteiro> {

    public BoletoPonteiro getBoletoPonteiro(Long id) {
        return peloId(id);
    }

    public void excluir(Long id) {
        excluir(getBoletoPonteiro(id));
    }

    public void salvarBoletoPonteiro(BoletoPonteiro objeto) {
        salvar(objeto);
    }

    public void alterar(BoletoPonteiro objeto) {
        atualizar(objeto);
    }

}
