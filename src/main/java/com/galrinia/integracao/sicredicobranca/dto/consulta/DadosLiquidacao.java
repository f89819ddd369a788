/*
 * Lombok @Data bean holding settlement fields: data as text, and valor, multa, abatimento, juros
 * and desconto as Double.
 */
package com.galrinia.integracao.sicredicobranca.dto.consulta;

import lombok.Data;

@Data
public class DadosLiquidacao {

    private String data;
    private Double valor;
    private Double multa;
    private Double abatimento;
    private Double juros;
    private Double desconto;

}
