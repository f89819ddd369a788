/*
 * Reads the quantity typed in the PDV spinner's text editor, accepting a comma as the decimal
 * separator and never returning a negative value.
 */
package com.galrinia.helpers.venda;

import com.galrinia.formulario.venda.FormVendaTabela;
import com.galrinia.util.MensagemUtil;

import java.math.BigDecimal;

import javax.swing.JSpinner;

public class VendaQuantidadePDV {

	public static BigDecimal quantidade() {

		BigDecimal quantidade = BigDecimal.ZERO;

		try {

			// The editor's text field is parsed directly, so typed input such as 2,5 becomes 2.5.
			quantidade = new BigDecimal(((JSpinner.DefaultEditor) FormVendaTabela.txtQuantidade.getEditor()).getTextField() //
					.getText().replace(",", "."));

			// A negative input becomes zero, and so does a parse error below. Unlike the gourmet
			// and pre-sale readers, zero is returned as is.
			if (quantidade.compareTo(BigDecimal.ZERO) < 0)
				quantidade = BigDecimal.ZERO;

		} catch (NumberFormatException e) {
			quantidade = BigDecimal.ZERO;
			MensagemUtil.mensagemGrande("Erro ao solicitar a quantidade, verifica os digitos informados.<br/>" + //
					"Por gentileza informe somente caracteres alfanúmericos");

		} finally {
			return quantidade;
		}
	}
}
