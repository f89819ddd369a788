/*
 * Validates a purchase order's description, supplier, type, buyer and item list, and reports
 * failures through the shared validation dialog after an error sound. validar collects all
 * messages into the instance's list before returning. exibirErros plays the sound, loads that list
 * into the FormValidador singleton and shows it.
 */
package com.galrinia.validador;

import com.galrinia.formulario.cadastro.validador.FormValidador;
import com.galrinia.modelo.PedidoCompra;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.TocaAudio;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;

import org.apache.commons.lang3.StringUtils;

public class ValidadorPedidoDeCompra {

	private List<String> erros;

	public boolean validar(PedidoCompra objeto) {
		erros = new ArrayList<String>();
		Boolean retorno = true;

		if (StringUtils.isBlank(objeto.getDescricao())) {
			erros.add("Falta preencher o campo descricao do objeto");
			erros.add("\n");
			retorno = false;
		}

		if (objeto.getFornecedor() == null) {
			erros.add("Não foi informado o fornecedor do objeto!");
			erros.add("\n");
			retorno = false;
		}
		if (objeto.getTipo() == null) {
			erros.add("Não foi informado o tipo do objeto!");
			erros.add("\n");
			retorno = false;
		}
		if (objeto.getUsuario() == null) {
			erros.add("Não foi informado o comprador!");
			erros.add("\n");
			retorno = false;
		}

		// An empty item list fails; getItens is dereferenced directly, so a null list raises an
		// exception rather than adding a message.
		if (objeto.getItens().size() == 0) {
			erros.add("Não foi informado nenhuma item!");
			erros.add("\n");
			retorno = false;
		}

		return retorno;
	}

	public void exibirErros() {
		// A new TocaAudio is created on each call to play the error sound before the dialog opens.
		TocaAudio tocaAudio = new TocaAudio();
		tocaAudio.error();
		JDialog janelaErros = FormValidador.getInstancia();
		FormValidador.getInstancia().adicionarErros(erros);
		ChamarDialog.chamar(janelaErros, true);
	}

}
