/*
 * Applies to return notes exactly the same six-step pipeline, using the same step classes as
 * CalculadoraNF. Each step mutates the shared NotaFiscal in order, so a return note is totalled
 * the same way as a sale.
 */
package com.galrinia.helpers.nfe;

import com.galrinia.interfaces.CalculoNF;
import com.galrinia.modelo.NotaFiscal;

public class CalculadoraNFDevolucao implements CalculoNF {

    private CalculoNF calcularTotalNF;
    private CalculoNF calcularAcrescimosNF = new CalcularAcrescimoNF();
    private CalculoNF calcularDescontosNF = new CalcularDescontoNF();
    private CalculoNF calcularICMS = new CalculaICMSItemNF();
    private CalculoNF calcularTotalICMS = new CalculaICMSTotalNFe();
    private CalculoNF calcularValorAproximadoDosTributos;

    public CalculadoraNFDevolucao() {
        this.calcularTotalNF = new CalcularTotalNF();
        this.calcularValorAproximadoDosTributos = new ValorAproximadoDosTributos();
    }

    @Override
    public void calcular(NotaFiscal nf) {
        this.calcularDescontosNF.calcular(nf);
        this.calcularAcrescimosNF.calcular(nf);
        this.calcularICMS.calcular(nf);
        this.calcularTotalICMS.calcular(nf);
        // Must follow the item ICMS step, since the total adds each item's valorTotalICMS.
        this.calcularTotalNF.calcular(nf);
        this.calcularValorAproximadoDosTributos.calcular(nf);
    }

}
