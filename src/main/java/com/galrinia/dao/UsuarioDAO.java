/*
 * Usuario persistence over GenericDao with lookup, save and delete by id; this class declares no
 * alterar wrapper.
 */
package com.galrinia.dao;

import com.galrinia.modelo.Usuario;

public class UsuarioDAO extends GenericDao<Usuario> {

    public Usuario getUsuario(Long id) {
        return peloId(id);
    }

    public void salvar(Usuario objeto) {
        save(objeto, true);
    }

    /**
     * Loads the user, then passes the entity to the inherited excluir overload.
     */
    public void excluir(Long id) {
        excluir(getUsuario(id));
    }

}
