/*
 * Implements CalculoNF with an empty calcular, so passing a note through it changes nothing. The
 * private helper copies the note's total into the ICMS ST base field.
 */
package com.galrinia.helpers.nfe;

import com.galrinia.interfaces.CalculoNF;
import com.galrinia.modelo.NotaFiscal;

public class CalculadoraICMS implements CalculoNF {

    @Override
    public void calcular(NotaFiscal nf) {
    }
    
    private void calcularICMSDentroDoEstado(NotaFiscal nf) {
        nf.getTotalNF().getTotalICMS().setvBCST_ttlnfe(nf.getTotal());
        
    }

}
