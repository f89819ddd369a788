/*
 * Its calcular is empty, so the addition step leaves the note unchanged. acrescimoNF only starts
 * at zero.
 */
package com.galrinia.helpers.nfe;

import com.galrinia.interfaces.CalculoNF;
import com.galrinia.modelo.NotaFiscal;

import java.math.BigDecimal;

public class CalcularAcrescimoNF implements CalculoNF {

    private BigDecimal acrescimoNF = BigDecimal.ZERO;

    @Override
    public void calcular(NotaFiscal nf) {
    }

}
