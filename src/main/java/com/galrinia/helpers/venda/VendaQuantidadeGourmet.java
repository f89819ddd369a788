/*
 * Reads an item quantity for the gourmet screen. quantidade parses the form's quantity field,
 * truncates it to the configured number of quantity decimals and falls back to one when the result
 * is zero or negative. quantidadeAvulsa asks for a value through a text prompt and truncates it
 * the same way, without that fallback.
 */
package com.galrinia.helpers.venda;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.pontodevenda.gourmet.FormGourmet;
import com.galrinia.formulario.util.RetornaTexto;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.MensagemUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class VendaQuantidadeGourmet {

	public static BigDecimal quantidade() {

		BigDecimal quantidade = BigDecimal.ONE;

		try {
			// RoundingMode.DOWN truncates the value. With 2 configured decimals, 1.239 becomes
			// 1.23.
			quantidade = CampoUtil.DF3Extado(FormGourmet.getInstancia().txtQuantidade.getText().trim()).setScale(
					FormPrincipal.EMPRESA_CONFIGURACAO.getVendaCasasDecimaisQuantidade().intValue(), RoundingMode.DOWN);
		} catch (NumberFormatException e) {

			MensagemUtil.mensagemGrande("Erro ao solicitar a quantidade, verifica os digitos informados,"
					+ " por gentileza informe somente caracteres alfanúmericos");

		} finally {

			// The finally block also runs after a parse error. Since quantidade still holds ONE
			// then, it returns 1 with no second message. A typed 0 or -2 shows the message and
			// also becomes 1.
			if (quantidade.compareTo(BigDecimal.ZERO) <= 0) {
				MensagemUtil.mensagemGrande("Quantidade capturada é " + CampoUtil.converteBigDecimal2String(quantidade) + " vai ser informado o valor UM");
				quantidade = BigDecimal.ONE;
			}

			// Returning from finally discards any exception thrown in the try block other than
			// NumberFormatException.
			return quantidade;
		}
	}

	public static BigDecimal quantidadeAvulsa() {

		BigDecimal quantidade = BigDecimal.ONE;

		try {

			// If parsing the prompt's answer fails, the initial ONE is returned unchanged.
			quantidade = CampoUtil.DF3Extado(RetornaTexto.getMensagem("VALOR DO ITEM"));

			quantidade = quantidade.setScale(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaCasasDecimaisQuantidade().intValue(), RoundingMode.DOWN);

		} catch (NumberFormatException e) {
			MensagemUtil.mensagemGrande("Erro ao solicitar a quantidade, verifica os digitos informados,"
					+ " por gentileza informe somente caracteres alfanúmericos");
		} finally {
			return quantidade;
		}
	}
}
