/*
 * Holds a tax breakdown for the income statement, with every amount starting at zero.
 */
package com.galrinia.dto.financeiro.dre;

import lombok.Data;

import java.math.BigDecimal;

@Data
public class DREImposto {
    private BigDecimal valor  = BigDecimal.ZERO;
    private BigDecimal icms = BigDecimal.ZERO;
    private BigDecimal cofins = BigDecimal.ZERO;
    private BigDecimal ipi = BigDecimal.ZERO;
    private BigDecimal pis = BigDecimal.ZERO;

    /**
     * Adds only the four tax fields; valor is left out of this sum.
     */
    public BigDecimal somaDosImpostos(){
        return icms.add(cofins).add(ipi).add(pis);
    }

}
