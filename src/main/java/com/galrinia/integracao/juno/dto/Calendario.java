/*
 * Holds one integer, expiracao, set by the constructor and serialized as JSON.
 */
package com.galrinia.integracao.juno.dto;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class Calendario {

    private Integer expiracao;

    public Calendario(int expiracao) {
        this.expiracao = expiracao;
    }
}
