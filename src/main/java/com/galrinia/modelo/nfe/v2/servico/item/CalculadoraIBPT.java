/*
 * Estimates the approximate taxes on one invoice item. Each of four NCM percentages (federal,
 * municipal, state, imported federal) is applied to the item's product value and divided by 100,
 * and the result is returned with the product value as the base.
 */
package com.galrinia.modelo.nfe.v2.servico.item;

import com.galrinia.integracao.chronos.calc.resultados.IResultadoCalculoIbpt;
import com.galrinia.integracao.chronos.calc.resultados.imp.ResultadoCalculoIbpt;
import com.galrinia.modelo.NCM;
import com.galrinia.modelo.nfe.v2.NFeDet;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class CalculadoraIBPT {

	public static IResultadoCalculoIbpt calcular(NFeDet item, final NCM ncm) {
		BigDecimal baseCalculo = item.getVprod();

		// Dividing with only a rounding mode keeps the product's scale, which is the scale of
		// vprod plus the scale of the rate, and DOWN drops any digits beyond it. For example,
		// 100.00 × 13.45 = 1345.0000, and dividing by 100 gives 13.4500.
		BigDecimal impostoAproximadoFederal = baseCalculo.multiply(ncm.getNacionalFederal()).divide(BigDecimal.valueOf(100), RoundingMode.DOWN);
		BigDecimal impostoAproximadoMunicipio= baseCalculo.multiply(ncm.getMunicipal()).divide(BigDecimal.valueOf(100), RoundingMode.DOWN);;

		BigDecimal impostoAproximadoEstadual = baseCalculo.multiply(ncm.getEstadual()).divide(BigDecimal.valueOf(100), RoundingMode.DOWN);;
		BigDecimal impostoAproximadoImportados = baseCalculo.multiply(ncm.getImportadosFederal()).divide(BigDecimal.valueOf(100), RoundingMode.DOWN);;

		return new ResultadoCalculoIbpt(
			impostoAproximadoFederal,
			impostoAproximadoMunicipio,
			impostoAproximadoEstadual,
			impostoAproximadoImportados,
			baseCalculo
		);
	}


}
