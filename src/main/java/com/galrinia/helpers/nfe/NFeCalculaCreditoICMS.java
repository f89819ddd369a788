/*
 * Builds the ICMS credit observation text for an invoice from the company's template.
 */
package com.galrinia.helpers.nfe;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.NotaFiscal;
import com.galrinia.util.CampoUtil;

import java.math.BigDecimal;

public class NFeCalculaCreditoICMS {

	public static String calcular(NotaFiscal nota) {

		String observacao = "";
		// Adds every item's credit value, so items with 10.00 and 5.50 give 15.50. That total
		// replaces {V_CRED_ICMS}, and the company's percentage replaces {ALIQ_CRED_ICMS}.
		BigDecimal total = nota.getItensNotaFiscal().stream().map(n -> n.getValorCreditoIcms()).reduce(BigDecimal.ZERO, BigDecimal::add);

		// A zero or negative total returns the empty string.
		if (total.compareTo(BigDecimal.ZERO) == 1) {

			observacao = FormPrincipal.EMPRESA.getCreditoIcms().getTextoCreditoIcms();
			observacao = observacao.replace("{V_CRED_ICMS}", CampoUtil.converteBigDecimal2StringExato(total));
			observacao = observacao.replace("{ALIQ_CRED_ICMS}", CampoUtil.converteBigDecimal2StringExato(FormPrincipal.EMPRESA.getCreditoIcms().getPorcentagemCreditoIcms()));
		}

		return observacao;
	}
}
