/*
 * Holds instruction response fields as Strings, with accessors generated by @Data.
 */
package com.galrinia.integracao.sicredicobranca.dto.instrucao;

import java.util.LinkedHashMap;
import java.util.Map;

import lombok.Data;

@Data
public class ResponseDTO {
    private String transactionId;
    private String dataMovimento;
    private String codigoBeneficiario;
    private String nossoNumero;
    private String cooperativa;
    private String posto;
    private String statusComando;
    private String dataHoraRegistro;
    private String tipoMensagem;
    /**
     * Starts as an empty LinkedHashMap rather than null and keeps insertion order; the generated
     * setter can replace it.
     */
    private Map<String, Object> additionalProperties = new LinkedHashMap<>();
}
