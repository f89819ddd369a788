/*
 * Carries sales, receipts, cost and profit for goods sold, each starting at zero rather than null.
 */
package com.galrinia.dto.financeiro.dre;

import lombok.Data;

import java.math.BigDecimal;

@Data
public class DRELucroVendaMercadoriaDTO {
    private BigDecimal venda = BigDecimal.ZERO;
    private BigDecimal recebimentos = BigDecimal.ZERO;
    private BigDecimal custo = BigDecimal.ZERO;
    private BigDecimal lucro = BigDecimal.ZERO;
}
