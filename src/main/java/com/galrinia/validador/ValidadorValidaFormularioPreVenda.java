/*
 * Checks the two text inputs of a pre-sale line, the product code and the quantity, before the
 * product is looked up. validar replaces erros and adds a message and a "\n" entry for each
 * failure; exibirErros shows them in the shared FormValidador dialog.
 */
package com.galrinia.validador;

import com.galrinia.formulario.cadastro.validador.FormValidador;
import com.galrinia.util.ChamarDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;

import org.apache.commons.lang3.StringUtils;

public class ValidadorValidaFormularioPreVenda {

	private List<String> erros;

	public boolean validar(final String codigo,final String quantidade) {
		erros = new ArrayList<String>();
		Boolean retorno = Boolean.TRUE;

		// isBlank also covers null, so a null código is reported here rather than raising an
		// error.
		if (StringUtils.isBlank(codigo)) {
			erros.add("Não foi informado o codigo para buscar o produto!");
			erros.add("\n");
			retorno = Boolean.FALSE;
		}
		// A blank quantity gets only this message; the parse below runs only when some text is
		// present.
		if (StringUtils.isBlank(quantidade)) {
			erros.add("Não foi informado a quantidade para vender o produto!");
			erros.add("\n");
			retorno = Boolean.FALSE;
		}else{
			// Parsed with BigDecimal, so "2.5" works, but "2,5" or " 2" is
			// reported as an invalid quantity. Zero passes; only negatives fail.
			try {
				if (new BigDecimal(quantidade).compareTo(BigDecimal.ZERO)<0) {
					erros.add("Quantidade menor que ZERO!");
					erros.add("\n");
					retorno = Boolean.FALSE;
				}
			} catch (NumberFormatException e) {
				erros.add("Quantidade inválida!");
				erros.add("\n");
				retorno = Boolean.FALSE;
			}
		}

		return retorno;
	}

	public void exibirErros() {
		JDialog janelaErros = FormValidador.getInstancia();
		FormValidador.getInstancia().adicionarErros(erros);
		ChamarDialog.chamar(janelaErros, true);
	}
}
