package com.galrinia.dto.venda;

import java.math.BigDecimal;

import lombok.Data;

/**
 * Closed sales of one month: mes (MM-YYYY), venda, custo, lucro and quantidade of
 * VendaRepository.registrosFechadaFinalizada.
 */
@Data
public class VendaProcessadaFechada {

    private String mes;
    private BigDecimal venda = BigDecimal.ZERO;
    private BigDecimal custo = BigDecimal.ZERO;
    private BigDecimal lucro = BigDecimal.ZERO;
    private BigDecimal quantidade = BigDecimal.ZERO;
}
