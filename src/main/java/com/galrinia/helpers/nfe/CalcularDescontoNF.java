/*
 * Its calcular is empty, so the discount step leaves the note unchanged.
 */
package com.galrinia.helpers.nfe;

import com.galrinia.interfaces.CalculoNF;
import com.galrinia.modelo.NotaFiscal;

public class CalcularDescontoNF implements CalculoNF {

    @Override
    public void calcular(NotaFiscal nf) {
    }

}
