/*
 * Wraps a single solicitacao string, with Lombok-generated accessors, equality and toString.
 */
package com.galrinia.integracao.sicredi.dto.cob.retorno;

import lombok.Data;

@Data
public class Horario {

    private String solicitacao;

}
