/*
 * Sets each note item's ICMS value from the IBPT calculator. Tax coupons and notes where the
 * issuer and recipient are in the same state get only the state figure. Other notes get the state
 * figure and then the national/federal one. Because the second call replaces the value set by the
 * first, an interstate item ends up holding the national/federal amount.
 */
package com.galrinia.helpers.nfe;

import com.galrinia.interfaces.CalculoNF;
import com.galrinia.modelo.ICMS;
import com.galrinia.modelo.Imposto;
import com.galrinia.modelo.NotaFiscal;
import com.galrinia.modelo.NotaFiscalItem;

import java.math.BigDecimal;

public class CalculaICMSItemNF implements CalculoNF {

    private Imposto imposto;

    public CalculaICMSItemNF() {
        this.imposto = new ICMS();
    }

    @Override
    public void calcular(NotaFiscal nf) {

        // A tax coupon always takes the in-state path, whatever the states of the parties are.
        if (!nf.eCupomFiscal()) {
            if (nf.ufEmitenteIgualUfDestinatario()) {
                calcularImpostoDentroDaUF(nf);
            } else {
                calcularImpostoForaDaUF(nf);
            }
        } else {
            calcularImpostoDentroDaUF(nf);
        }
    }

    private void calcularImpostoDentroDaUF(NotaFiscal nf){
            nf.getItensNotaFiscal().stream().forEach(item -> {
                dentoDaUF(item);
            });
    }

    private void calcularImpostoForaDaUF(NotaFiscal nf) {
            nf.getItensNotaFiscal().stream().forEach(item -> {
                dentoDaUF(item);
                // This runs after dentoDaUF and overwrites the ICMS value it stored. It also sets
                // the destination-state ST base to the item's full total.
                foraDaUF(item);
            });
    }

    private void dentoDaUF(NotaFiscalItem item) {

        BigDecimal totalImposto = BigDecimal.ZERO;
        totalImposto = totalImposto.add(CalculadorImpostoIBPT.calculaImpostoEstadual(item));
        item.setValorTotalICMS(totalImposto);

    }

    private void foraDaUF(NotaFiscalItem item) {
        BigDecimal totalImposto = BigDecimal.ZERO;
        totalImposto = totalImposto.add(CalculadorImpostoIBPT.calculaImpostoNacionalFederal(item));
        item.setValorTotalICMS(totalImposto);
        item.setValorBCSTUFDest(item.getValorTotal());

    }
}
