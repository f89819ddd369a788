/*
 * UsuarioGrupo persistence over GenericDao: lookup, save, update and delete by id, each forwarding
 * to an inherited operation.
 */
package com.galrinia.dao;

import com.galrinia.modelo.UsuarioGrupo;

public class UsuarioGrupoDAO extends GenericDao<UsuarioGrupo> {

    public UsuarioGrupo getUsuarioGrupo(Long id) {
        return peloId(id);
    }

    public void salvar(UsuarioGrupo objeto) {
        save(objeto, true);
    }

    public void alterar(UsuarioGrupo objeto) {
        atualizar(objeto);
    }

    /**
     * Loads the group first; the entity argument selects the inherited excluir overload.
     */
    public void excluir(Long id) {
        excluir(getUsuarioGrupo(id));
    }

}
