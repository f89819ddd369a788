/*
 * Plain discount record; Lombok @Data generates its accessors, equals, hashCode and toString.
 */
package com.galrinia.integracao.sicredicobranca.dto.consulta;

import lombok.Data;

@Data
public class Desconto {

    private Double numeroOrdem;

    private Double valorDesconto;

    private String dataLimite;
}
