/*
 * Requires each text field of a shipping label (recipient, description, CPF/CNPJ, address,
 * municipality, UF and phone) to be non-blank, and gathers one message per blank field. Only
 * presence is checked, not format. exibirErros then plays an error sound and shows the messages in
 * the shared FormValidador dialog, so it must follow a validar call on the same instance.
 */
package com.galrinia.validador;

import com.galrinia.formulario.cadastro.validador.FormValidador;
import com.galrinia.modelo.EtiquetaDeEnvioDeProduto;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.TocaAudio;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;

import org.apache.commons.lang3.StringUtils;

public class ValidarEtiquetaEnvioMercadoria {

	private List<String> erros;

	public boolean validar(EtiquetaDeEnvioDeProduto registro) {
		erros = new ArrayList<String>();
		Boolean retorno = true;

		if (StringUtils.isBlank(registro.getNome())) {
			erros.add("Não foi informado o destinatário!");
			erros.add("\n");
			retorno = false;
		}

		if (StringUtils.isBlank(registro.getDescricao())) {
			erros.add("Não foi informado a descrição!");
			erros.add("\n");
			retorno = false;
		}

		// isBlank treats null, "" and whitespace alike; any non-blank text, even a single
		// character, passes.
		if (StringUtils.isBlank(registro.getCpfCnpj())) {
			erros.add("Não foi informado o cpf/cnpj!");
			erros.add("\n");
			retorno = false;
		}

		if (StringUtils.isBlank(registro.getEndereco())) {
			erros.add("Não foi informado o endereço!");
			erros.add("\n");
			retorno = false;
		}

		if (StringUtils.isBlank(registro.getMunicipio())) {
			erros.add("Não foi informado o município!");
			erros.add("\n");
			retorno = false;
		}

		if (StringUtils.isBlank(registro.getEstadoUf())) {
			erros.add("Não foi informado o estado UF!");
			erros.add("\n");
			retorno = false;
		}

		if (StringUtils.isBlank(registro.getTelefone())) {
			erros.add("Não foi informado o telefone!");
			erros.add("\n");
			retorno = false;
		}

		// Seven checks each add a message and a "\n" entry, so a fully empty label produces
		// fourteen list entries and false.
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
