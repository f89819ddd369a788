/*
 * Carries one Integer with Lombok getters and setters only, without equals or toString.
 */
package com.galrinia.integracao.sicredi.dto.cob.envio;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class Calendario {

    private Integer expiracao;

}
