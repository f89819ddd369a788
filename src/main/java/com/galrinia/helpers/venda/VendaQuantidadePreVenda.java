/*
 * Reads the pre-sale quantity field. It converts a comma to a point, truncates the value to the
 * configured number of quantity decimals and replaces a zero, negative or unparsable input with
 * one.
 */
package com.galrinia.helpers.venda;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.venda.FormPreVenda;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.MensagemUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class VendaQuantidadePreVenda {

	public static BigDecimal quantidade() {

		BigDecimal quantidade = BigDecimal.ZERO;

		try {
			// Example: 3,456 with 2 configured decimals becomes 3.456, then is truncated to 3.45.
			quantidade = new BigDecimal(FormPreVenda.getInstancia().txtQuantidade.getText().replace(",", ".")).setScale(
					FormPrincipal.EMPRESA_CONFIGURACAO.getVendaCasasDecimaisQuantidade().intValue(), RoundingMode.DOWN);
		} catch (NumberFormatException e) {

			MensagemUtil.mensagemGrande("Erro ao solicitar a quantidade, verifica os digitos informados,"
					+ " por gentileza informe somente caracteres alfanúmericos");

		} finally {
			// After a parse error quantidade is still ZERO, so the message reports zero before the
			// value becomes 1. Returning from finally also discards any exception other than
			// NumberFormatException.
			if (quantidade.compareTo(BigDecimal.ZERO) <= 0) {
				MensagemUtil.mensagemGrande("Quantidade capturada é " + CampoUtil.converteBigDecimal2String(quantidade) + " vai ser informado o valor UM");
				quantidade = BigDecimal.ONE;
			}

			return quantidade;
		}
	}
}
