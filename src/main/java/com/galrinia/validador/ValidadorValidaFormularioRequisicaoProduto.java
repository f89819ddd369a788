/*
 * Checks the raw code and quantity text from a product requisition form plus the target
 * requisition, gathering messages for exibirErros to show in the shared FormValidador dialog.
 * Quantity text that is not a number becomes a message instead of an exception, so bad input is
 * reported alongside the other failures.
 */
package com.galrinia.validador;

import com.galrinia.formulario.cadastro.validador.FormValidador;
import com.galrinia.modelo.Requisicao;
import com.galrinia.util.ChamarDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;

import org.apache.commons.lang3.StringUtils;

public class ValidadorValidaFormularioRequisicaoProduto {

	private List<String> erros;

	public boolean validar(String codigo, String quantidade, Requisicao requisicao) {
		erros = new ArrayList<String>();
		Boolean retorno = true;
		
		
		if (StringUtils.isBlank(codigo)) {
			erros.add("Não foi informado o codigo para buscar o produto!");
			erros.add("\n");
			retorno = false;
		}
		
		if (StringUtils.isBlank(quantidade)) {
			erros.add("Não foi informado a quantidade para requisitar o produto!");
			erros.add("\n");
			retorno = false;
		} else {
			// Reached only for non-blank text. Non-numeric text adds a message. Zero is accepted.
			BigDecimal valorQuantidade = null;
			// On a parse failure valorQuantidade stays null, which is what lets the negativity
			// check below tell the two cases apart.
			try {
				valorQuantidade = new BigDecimal(quantidade);
			} catch (NumberFormatException e) {
				erros.add("Quantidade informada não é um número válido!");
				erros.add("\n");
				retorno = false;
			}
			// The null guard skips this after a parse failure, so "abc" yields one message, not
			// two; "-0.5" parses and fails here, and "0" passes.
			if(valorQuantidade != null && valorQuantidade.compareTo(BigDecimal.ZERO) < 0)
			{
				erros.add("Quantidade menor que ZERO!");
				erros.add("\n");
				retorno = false;
			}
		}
		
		
		// Checked independently of the fields above, so a null requisition adds its message even
		// when code and quantity are fine.
		if (requisicao == null) {
			erros.add("Não foi informado a requisicao para incluir o produto!");
			erros.add("\n");
			retorno = false;
		} 

		return retorno;
	}

	public void exibirErros() {
		JDialog janelaErros = FormValidador.getInstancia();
		FormValidador.getInstancia().adicionarErros(erros);
		ChamarDialog.chamar(janelaErros, true);
	}
}
