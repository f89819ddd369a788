/*
 * Specializes GenericDao for Etiqueta. Saving calls save with true, and deleting by id first loads
 * the entity with peloId.
 */
package com.galrinia.dao;

import com.galrinia.modelo.Etiqueta;

public class EtiquetaDAO extends GenericDao<Etiqueta> {

    public Etiqueta getEtiqueta(Long id) {
        return peloId(id);
    }

    public void salvar(Etiqueta objeto) {
        save(objeto, true);
    }

    public void alterar(Etiqueta objeto) {
        atualizar(objeto);
    }

    public void excluir(Long id) {
        excluir(getEtiqueta(id));
    }

}
