/*
 * Specializes GenericDao for BoletoACBrTitulo. Deleting by id first loads the entity with peloId,
 * and saving calls the inherited save with a true flag.
 */
package com.galrinia.dao;

import com.galrinia.modelo.BoletoACBrTitulo;

public class BoletoACBrTituloDAO extends GenericDao<BoletoACBrTitulo> {

    public BoletoACBrTitulo getBoletoACBrTitulo(Long id) {
        return peloId(id);
    }

    public void excluir(Long id) {
        excluir(getBoletoACBrTitulo(id));
    }

    public void salvar(BoletoACBrTitulo objeto) {
        save(objeto, true);
    }

    public void alterar(BoletoACBrTitulo objeto) {
        atualizar(objeto);
    }

}
