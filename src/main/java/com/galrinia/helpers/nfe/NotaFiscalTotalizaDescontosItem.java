/*
 * Sums the discount of each non-null item of one note and stores that sum as the note's total
 * discount.
 */
package com.galrinia.helpers.nfe;

import com.galrinia.modelo.NotaFiscal;

import java.math.BigDecimal;

public class NotaFiscalTotalizaDescontosItem {

    private final NotaFiscal notaFiscal;
    /**
     * Starts at zero for each instance, and each totalizar call adds onto it without resetting.
     */
    private BigDecimal totalDesconto = BigDecimal.ZERO;

    public NotaFiscalTotalizaDescontosItem(NotaFiscal notaFiscal) {
        this.notaFiscal = notaFiscal;
    }

    public void totalizar() {
        notaFiscal.getItensNotaFiscal().stream().filter((item)
                -> (item != null)).forEach((item) -> {
            totalDesconto = totalDesconto.add(item.getValorDesconto());
        });
        notaFiscal.setTotalDesconto(totalDesconto);
    }

}
