/*
 * Looks up a Usuario by an id given as text and returns it wrapped in an Optional.
 */
package com.galrinia.helpers.cadastro;

import com.galrinia.modelo.Usuario;
import com.galrinia.repositorio.UsuarioRepository;

import java.util.Optional;

public class BuscarUsuarioPorCodigo {

    public Optional<Usuario> peloCodigo(String codigo) {
        Optional<Usuario> objeto = Optional.ofNullable(null);
        try {
            UsuarioRepository repository = new UsuarioRepository();
            // Text that does not parse as a long, or null, becomes a RuntimeException. A valid id
            // with no match gives an empty Optional.
            objeto = Optional.ofNullable(repository.peloId(Long.parseLong(codigo)));
            return objeto;
        } catch (NumberFormatException e) {
            throw new RuntimeException("Valor do codigo  é invlálido");
        }
    }
}
