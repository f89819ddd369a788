/*
 * Returns true only when `usuarioAdmPorCpf` finds a user for the CPF and that user's group allows
 * freeing discounts; a missing user or a group without the permission returns false.
 */
package com.galrinia.helpers.venda;

import com.galrinia.modelo.Usuario;
import com.galrinia.repositorio.UsuarioRepository;

import java.util.Optional;

public class VendaLiberarDescontoAcrescimos {
    private static UsuarioRepository usuarioRepository = new UsuarioRepository();
    public static boolean liberar(String cpf) {
        Boolean retorno = Boolean.FALSE;
        Optional<Usuario> usuario = Optional.ofNullable(usuarioRepository.usuarioAdmPorCpf(cpf));
        if (usuario.isPresent()) {
            if (usuario.get().getGrupo().getVendaLiberarDesconto()) {
                retorno = Boolean.TRUE;
            } else {
                retorno = Boolean.FALSE;
            }
        } else {
            retorno = Boolean.FALSE;
        }

        return retorno;
    }
}
