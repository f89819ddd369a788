/*
 * Checks the fields typed to add a product to a receipt: código, quantidade, preço de custo, preço
 * de venda and the target RecebimentoProduto. validar replaces erros and adds a message and a "\n"
 * entry for each failure; exibirErros shows them in the shared FormValidador dialog.
 */
package com.galrinia.validador;

import com.galrinia.formulario.cadastro.validador.FormValidador;
import com.galrinia.modelo.RecebimentoProduto;
import com.galrinia.util.ChamarDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;

import org.apache.commons.lang3.StringUtils;

public class ValidadorValidaFormularioRecebimentoProduto {

	private List<String> erros;

	public boolean validar(final String codigo, final String quantidade, final String precoCusto, final String precoVenda, final RecebimentoProduto recebimento) {
		erros = new ArrayList<String>();
		Boolean retorno = Boolean.TRUE;

		if (StringUtils.isBlank(codigo)) {
			erros.add("Não foi informado o codigo para buscar o produto!");
			erros.add("\n");
			retorno = Boolean.FALSE;
		}
		if (StringUtils.isBlank(quantidade)) {
			erros.add("Não foi informado a quantidade para recebimento do produto!");
			erros.add("\n");
			retorno = Boolean.FALSE;
		}
		// Both prices are only blank-checked; text such as "abc" passes this method.
		if (StringUtils.isBlank(precoCusto)) {
			erros.add("Não foi informado o preco de custo para recebimento do produto!");
			erros.add("\n");
			retorno = Boolean.FALSE;
		}
		// With precoVenda blank and quantidade "-1", only the preço de venda message is added,
		// since the quantity parse sits in the else branch.
		if (StringUtils.isBlank(precoVenda)) {
			erros.add("Não foi informado a preco de venda para recebimento do produto!");
			erros.add("\n");
			retorno = Boolean.FALSE;
		}else{
			// The negative-quantity check runs only when precoVenda is filled and quantidade is
			// not blank. Quantity text like "2,5" is reported as invalid. Zero is accepted.
			if (!StringUtils.isBlank(quantidade)) {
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
		}
		// This check runs whatever the earlier results, so a null recebimento is reported together
		// with any field errors.
		if (recebimento == null) {
			erros.add("Não foi informado o recebimento para incluir o produto!");
			erros.add("\n");
			retorno = Boolean.FALSE;
		}

		return retorno;
	}

	public void exibirErros() {
		JDialog janelaErros = FormValidador.getInstancia();
		FormValidador.getInstancia().adicionarErros(erros);
		ChamarDialog.chamar(janelaErros, true);
	}
}
