/*
 * Walks the note's items and then derives the gross total from the note's own totals.
 */
package com.galrinia.helpers.nfe;

import com.galrinia.interfaces.CalculoNF;
import com.galrinia.modelo.NotaFiscal;

import java.math.BigDecimal;

public class CalcularTotalNF implements CalculoNF {

    private BigDecimal totalNF = BigDecimal.ZERO;  
    

    @Override
    public void calcular(NotaFiscal nf) {
        // Keeps only non-null items whose quantity is above zero, since compareTo returns 1 when
        // quantity exceeds zero.
        nf.getItensNotaFiscal().stream().filter((nfi) -> (nfi != null && nfi.getQuantidade().compareTo(BigDecimal.ZERO) == 1)).forEach((nfi) -> {
            this.totalNF = this.totalNF.add(nfi.getValorTotal()).add(nfi.getValorFrete()).add(nfi.getValorTotalICMS());        
            nf.getTotalNF().getTotalICMS().getvTotTrib_ttlnfe().add(nfi.getValorTotalTributos());
        });
        // Gross total is total minus additions plus discount. Example: total 100, additions 5,
        // discount 10 gives 105.
        nf.setTotalBruto(nf.getTotal().subtract(nf.getTotalAcrescimos()).add(nf.getTotalDesconto()));
    }

}
