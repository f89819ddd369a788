/*
 * Lombok @Data bean for one page of a charge query: total, pagina, quantidadePorPagina and the
 * charges in resultado, which starts as an empty list rather than null.
 */
package com.galrinia.integracao.sicredicobranca.dto;

import com.galrinia.integracao.sicredicobranca.dto.consulta.CobrancaResponse;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class ConsultaCobrancaResponse {
    private int total;
    private int pagina;
    private int quantidadePorPagina;
    List<CobrancaResponse> resultado = new ArrayList<>();
}
