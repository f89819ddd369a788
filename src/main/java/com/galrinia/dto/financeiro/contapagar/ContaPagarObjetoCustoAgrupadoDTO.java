/*
 * Groups accounts-payable records under one cost object and keeps their summed value in
 * valorTotal.
 */
package com.galrinia.dto.financeiro.contapagar;

import lombok.Data;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

@Data
public class ContaPagarObjetoCustoAgrupadoDTO {
    private ObjetoCustoDTO objetoCusto;
    private List<ContaPagarObjetoCustoDTO> registros = new ArrayList<>();
    private BigDecimal valorTotal = BigDecimal.ZERO;

    /**
     * Rebuilds the total from scratch over registros, so call it after the list changes; an empty
     * list gives zero.
     */
    public void somar(){
        valorTotal = registros.stream().map(ContaPagarObjetoCustoDTO::getValor)
                .reduce(BigDecimal.ZERO, BigDecimal::add);
    }

}
