/*
 * Subscription listing answer: the subscriptions in data, plus limit and totalCount as Asaas
 * reports them.
 */
package com.galrinia.integracao.asaas.dto;

import java.util.List;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ConsultaAssinaturasResponse {

    private List<AssinaturaResponse> data;
    private Integer limit;
    private Integer totalCount;
}
