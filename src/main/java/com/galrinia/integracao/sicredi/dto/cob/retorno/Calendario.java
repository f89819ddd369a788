/*
 * Keeps both criacao and expiracao as plain strings, with Lombok-generated accessors and equality.
 */
package com.galrinia.integracao.sicredi.dto.cob.retorno;

import lombok.Data;

@Data
public class Calendario {

    private String criacao;
    private String expiracao;

}
