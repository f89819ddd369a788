/*
 * Checks a ClienteVenda through either of two rule sets and shows the failures in the shared
 * FormValidador dialog, with no error sound. Each validar method replaces erros, adds a message
 * and a "\n" entry per missing field, and returns false if any check failed. exibirErros shows
 * whichever list the last validation call built.
 */
package com.galrinia.validador;

import com.galrinia.formulario.cadastro.validador.FormValidador;
import com.galrinia.modelo.ClienteVenda;
import com.galrinia.util.ChamarDialog;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;

import org.apache.commons.lang3.StringUtils;

public class ValidadorClienteVenda {

	private List<String> erros;

	public boolean validar(final ClienteVenda objeto) {
		erros = new ArrayList<String>();
		Boolean retorno = Boolean.TRUE;

		// StringUtils.isBlank treats null, "" and whitespace-only text alike, so a name of "  "
		// fails here.
		if (StringUtils.isBlank(objeto.getNome())) {
			erros.add("Não foi informado o nome!");
			erros.add("\n");
			retorno = Boolean.FALSE;
		}
		if (StringUtils.isBlank(objeto.getCpfCnpj())) {
			erros.add("Não foi informado o CPF/CNPJ!");
			erros.add("\n");
			retorno = Boolean.FALSE;
		}
		if (StringUtils.isBlank(objeto.getCelular())) {
			erros.add("Não foi informado o celular!");
			erros.add("\n");
			retorno = Boolean.FALSE;
		}
		if (StringUtils.isBlank(objeto.getTelefone())) {
			erros.add("Não foi informado o telefone!");
			erros.add("\n");
			retorno = Boolean.FALSE;
		}
		if (objeto.getCidadeBanco() == null) {
			erros.add("Não foi informado a cidade !");
			erros.add("\n");
			retorno = Boolean.FALSE;
		}

		return retorno;
	}

	/**
	 * A shorter rule set that requires only nome, celular and placa do veículo; CPF/CNPJ, telefone
	 * and cidade are not checked. A ClienteVenda with only those three fields filled passes here
	 * but fails validar.
	 */
	public boolean validarSimples(final ClienteVenda objeto) {
		erros = new ArrayList<String>();
		Boolean retorno = Boolean.TRUE;

		if (StringUtils.isBlank(objeto.getNome())) {
			erros.add("Não foi informado o nome!");
			erros.add("\n");
			retorno = Boolean.FALSE;
		}
		if (StringUtils.isBlank(objeto.getCelular())) {
			erros.add("Não foi informado o celular!");
			erros.add("\n");
			retorno = Boolean.FALSE;
		}
		if (StringUtils.isBlank(objeto.getPlacaVeiculo())) {
			erros.add("Não foi informado a placa do veículo!");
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
