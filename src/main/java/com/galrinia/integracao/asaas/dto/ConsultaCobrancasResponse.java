/*
 * Charge listing answer: the charges in data, plus limit and totalCount as reported.
 */
package com.galrinia.integracao.asaas.dto;

import java.util.List;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ConsultaCobrancasResponse {

    private List<CobrancaResponse> data;
    private Integer limit;
    private Integer totalCount;
}
