/*
 * Holds one string field with Lombok-generated accessors, equals, hashCode and toString.
 */
package com.galrinia.integracao.sicredi.dto.cob.devolucao.envio;

import lombok.Data;

@Data
public class Horario {

    private String solicitacao;

}
