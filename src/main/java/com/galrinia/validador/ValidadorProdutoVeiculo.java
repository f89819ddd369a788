/*
 * Validates a product-to-vehicle link: the product, client, holder name, plate and UF must all be
 * present. validar records messages for whatever is missing and returns whether every check
 * passed. exibirErros plays an error sound and then shows those messages in the shared
 * FormValidador dialog, so it relies on a prior validar call.
 */
package com.galrinia.validador;

import com.galrinia.formulario.cadastro.validador.FormValidador;
import com.galrinia.modelo.ProdutoVeiculo;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.TocaAudio;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;

import org.apache.commons.lang3.StringUtils;

public class ValidadorProdutoVeiculo {

	private List<String> erros;

	public boolean validar(ProdutoVeiculo registro) {
		erros = new ArrayList<String>();
		Boolean retorno = true;

		if (registro.getProduto() == null) {
			erros.add("Não foi informado o produto vinculado ao Veículo!");
			erros.add("\n");
			retorno = false;
		}

		if (registro.getCliente() == null) {
			erros.add("Não foi informado o cliente vinculado ao Veículo!");
			erros.add("\n");
			retorno = false;
		}

		// Blank means null, empty or whitespace only, so a name of "   " fails just like a missing
		// one.
		if (StringUtils.isBlank(registro.getNome())) {
			erros.add("Falta preencher o campo nome do titular do Veículo");
			erros.add("\n");
			retorno = false;
		}

		if (StringUtils.isBlank(registro.getPlaca())) {
			erros.add("Não foi informado a placa do Veículo!");
			erros.add("\n");
			retorno = false;
		}

		if (registro.getUf() == null) {
			erros.add("Não foi informado a UF do Veículo!");
			erros.add("\n");
			retorno = false;
		}

		if (registro.getUf() == null) {
			erros.add("Não foi informado a UF do Veículo!");
			erros.add("\n");
			retorno = false;
		}

		// True only when no check above set retorno to false.
		return retorno;
	}

	public void exibirErros() {
		TocaAudio tocaAudio = new TocaAudio();
		tocaAudio.error();
		JDialog janelaErros = FormValidador.getInstancia();
		FormValidador.getInstancia().adicionarErros(erros);
		ChamarDialog.chamar(janelaErros, true);
	}

}
