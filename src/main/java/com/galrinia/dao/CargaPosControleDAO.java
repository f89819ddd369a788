/*
 * Specializes GenericDao for CargaPosControle. Saving is named gravar, and deleting by id loads
 * the entity through peloId before the inherited excluir.
 */
package com.galrinia.dao;

import com.galrinia.modelo.CargaPosControle;

public class CargaPosControleDAO extends GenericDao<CargaPosControle> {

    public CargaPosControle getCargaPosControle(Long id) {
        return peloId(id);
    }

    public void excluir(Long id) {
        excluir(getCargaPosControle(id));
    }

    public void gravar(CargaPosControle objeto) {
        salvar(objeto);
    }

    public void alterar(CargaPosControle objeto) {
        atualizar(objeto);
    }

}
