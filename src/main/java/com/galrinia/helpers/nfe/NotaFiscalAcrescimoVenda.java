/*
 * Keeps a fiscal note and a BigDecimal total, which totalizar sets to zero.
 */
package com.galrinia.helpers.nfe;

import com.galrinia.modelo.NotaFiscal;

import java.math.BigDecimal;

public class NotaFiscalAcrescimoVenda {

    private final NotaFiscal notaFiscal;
    private BigDecimal total;

    public NotaFiscalAcrescimoVenda(NotaFiscal notaFiscal) {
        this.notaFiscal = notaFiscal;
    }


    public void totalizar() {
        total = BigDecimal.ZERO;
    }
}
