package com.galrinia.dto.sistema;

import com.galrinia.modelo.Usuario;

import lombok.Data;

/**
 * A user's authentication card: the user name and the code typed to authorize operations.
 */
@Data
public class CartaoDeAutenticacao {

    private String usuario;
    private String codigo;

    public CartaoDeAutenticacao(Usuario registro) {
        this.usuario = registro.getUsername();
        this.codigo = registro.getCodigoAutenticacao();
    }
}
