/*
 * Runs a fixed pipeline of CalculoNF steps over one NotaFiscal: discounts, additions, per-item
 * ICMS, ICMS totals, the note total, then approximate taxes. Each step mutates the same note in
 * place, so later steps see the values earlier steps set.
 */
package com.galrinia.helpers.nfe;

import com.galrinia.interfaces.CalculoNF;
import com.galrinia.modelo.NotaFiscal;

public class CalculadoraNF implements CalculoNF {

    private CalculoNF calcularTotalNF;
    private CalculoNF calcularAcrescimosNF = new CalcularAcrescimoNF();
    private CalculoNF calcularDescontosNF = new CalcularDescontoNF();
    private CalculoNF calcularICMS = new CalculaICMSItemNF();
    private CalculoNF calcularTotalICMS = new CalculaICMSTotalNFe();
    private CalculoNF calcularValorAproximadoDosTributos;

    public CalculadoraNF() {
        this.calcularTotalNF = new CalcularTotalNF();
        this.calcularValorAproximadoDosTributos = new ValorAproximadoDosTributos();
    }

    @Override
    public void calcular(NotaFiscal nf) {
        this.calcularDescontosNF.calcular(nf);
        this.calcularAcrescimosNF.calcular(nf);
        this.calcularICMS.calcular(nf);
        this.calcularTotalICMS.calcular(nf);
        // Runs after the ICMS steps because the total step adds each item's valorTotalICMS.
        this.calcularTotalNF.calcular(nf);
        this.calcularValorAproximadoDosTributos.calcular(nf);
    }

}
