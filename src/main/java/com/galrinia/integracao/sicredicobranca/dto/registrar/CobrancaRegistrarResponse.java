/*
 * Carries Sicredi's reply to a charge registration; Lombok's @Data generates its accessors,
 * equals, hashCode and toString.
 */
package com.galrinia.integracao.sicredicobranca.dto.registrar;

import lombok.Data;

@Data
public class CobrancaRegistrarResponse {
    private String txid;
    private String qrCode;
    private String linhaDigitavel;
    private String codigoBarras;
    private String cooperativa;
    private String posto;
    private String nossoNumero;
}
