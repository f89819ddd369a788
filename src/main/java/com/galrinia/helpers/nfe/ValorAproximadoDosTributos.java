/*
 * Adds up estimated federal and state taxes over the note's items whose ICMS total is zero or
 * more. It replaces the note's infCpl with an uppercase summary and stores the sum as the total
 * taxes.
 */
package com.galrinia.helpers.nfe;

import com.galrinia.interfaces.CalculoNF;
import com.galrinia.modelo.NotaFiscal;

import java.math.BigDecimal;

public class ValorAproximadoDosTributos implements  CalculoNF {

	/**
	 * These totals start at zero only when the object is built; each calcular call adds onto them.
	 */
	BigDecimal totalImpostoEstadual = BigDecimal.ZERO;
	BigDecimal totalImpostoFederal = BigDecimal.ZERO;

	@Override
	public void calcular(NotaFiscal nf) {

		String informacaoNF = nf.getInfCpl();	
		nf.getItensNotaFiscal().stream().filter(item -> item.getValorTotalICMS().compareTo(BigDecimal.ZERO) >= 0).forEach(item -> {
		totalImpostoEstadual = totalImpostoEstadual.add(item.calcularImpostoEstadual());
		totalImpostoFederal = totalImpostoFederal.add(item.calcularImpostoFederal());
		});

		// With federal 1.50 and state 2.00 the text becomes "TRIB APROX RS 1.50 FEDERAL E 2.00
		// ESTADUAL FONTE IBPT", and the total is 3.50.
		informacaoNF = "Trib aprox RS " + totalImpostoFederal +" Federal e "+  totalImpostoEstadual+ " Estadual Fonte IBPT";
	
		nf.setInfCpl(informacaoNF.toUpperCase());
		nf.getTotalNF().setTotalTributosNFe(totalImpostoFederal.add(totalImpostoEstadual));

	}
}
