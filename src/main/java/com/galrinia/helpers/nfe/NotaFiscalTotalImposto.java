/*
 * Sums estimated state and federal taxes over a note's items and writes them into the note's
 * complementary-information text and its total-taxes field.
 */
package com.galrinia.helpers.nfe;

import com.galrinia.modelo.NotaFiscal;

import java.math.BigDecimal;

public class NotaFiscalTotalImposto {

    private NotaFiscal nota;
    /**
     * Static, so every instance shares these totals; calcular resets both to zero before summing.
     */
    public static BigDecimal totalImpostoEstadual = BigDecimal.ZERO;
    public static BigDecimal totalImpostoFederal = BigDecimal.ZERO;

    public NotaFiscalTotalImposto(NotaFiscal nota) {
        this.nota = nota;
    }

    public void calcular(NotaFiscal nf) {
        String informacaoNF = nf.getInfCpl();
        totalImpostoEstadual = BigDecimal.ZERO;
        totalImpostoFederal = BigDecimal.ZERO;
        // Items with a negative ICMS total are skipped. Example: federal 1.50 and state 2.00 give
        // " Trib aprox R$:   1.50 Federal e 2.00 Estadual Fonte: IBPT" and a total of 3.50.
        nf.getItensNotaFiscal().stream().filter((item) -> (item.getValorTotalICMS().compareTo(BigDecimal.ZERO) >= 0)).forEach((item) -> {
            totalImpostoEstadual = totalImpostoEstadual.add(item.calcularImpostoEstadual());
            totalImpostoFederal = totalImpostoFederal.add(item.calcularImpostoFederal());
        });

        informacaoNF = " Trib aprox R$:   " + totalImpostoFederal + " Federal " + "e " + totalImpostoEstadual + " Estadual Fonte: IBPT";
        nf.setInfCpl(informacaoNF);
        nf.getTotalNF().setTotalTributosNFe(totalImpostoFederal.add(totalImpostoEstadual));
    }

}
