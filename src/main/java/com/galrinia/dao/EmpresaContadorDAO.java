/*
 * Specializes GenericDao for EmpresaContador. Saving calls save with true, and deleting by id
 * first loads the entity through peloId before the inherited delete.
 */
package com.galrinia.dao;

import com.galrinia.modelo.EmpresaContador;

public class EmpresaContadorDAO extends GenericDao<EmpresaContador> {

    public EmpresaContador getEmpresaContador(Long id) {
        return peloId(id);
    }

    public void salvar(EmpresaContador objeto) {
        save(objeto, true);
    }

    public void alterar(EmpresaContador objeto) {
        atualizar(objeto);
    }

    public void excluir(Long id) {
        excluir(getEmpresaContador(id));
    }

}
