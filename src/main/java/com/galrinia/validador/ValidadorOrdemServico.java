/*
 * Checks a full service order for required data and can show the collected messages in the shared
 * validation dialog. validar rebuilds the error list on each call and tests every field in turn
 * without stopping at the first failure. It returns false if any check failed. exibirErros then
 * hands that same list to the FormValidador singleton and opens the dialog through ChamarDialog,
 * so it reports whatever the most recent validar call produced on this instance.
 */
package com.galrinia.validador;

import com.galrinia.formulario.cadastro.validador.FormValidador;
import com.galrinia.modelo.OrdemServico;
import com.galrinia.util.ChamarDialog;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;

import org.apache.commons.lang3.StringUtils;

public class ValidadorOrdemServico {

	/**
	 * Holds the messages from the latest validar call, each followed by a separate "\n" entry that
	 * acts as a line break; it stays null until validar runs, so validar must be called before
	 * exibirErros.
	 */
	private List<String> erros;

	public boolean validar(OrdemServico os) {
		erros = new ArrayList<String>();
		Boolean retorno = true;

		if (StringUtils.isBlank(os.getDescricao())) {
			erros.add("Não foi informado a descrição da O.S");
			erros.add("\n");
			retorno = false;
		}

		// The attendant is required only once the order has linked services, so an order with an
		// empty service list passes without one; getServicos is dereferenced directly, so it must
		// not return null.
		if (os.getServicos().size() > 0) {
			if (os.getAtendente() == null) {
				erros.add("Não foi informado o atendente da O.S\nO.S já possui itens vinculados!");
				erros.add("\n");
				retorno = false;
			}
		}

		if (os.getMotivo() == null) {
			erros.add("Não foi informado o motivo da abertura da O.S");
			erros.add("\n");
			retorno = false;
		}

		if (os.getCliente() == null) {
			erros.add("Não foi informado o cliente da O.S");
			erros.add("\n");
			retorno = false;
		}

		if (os.getObjeto() == null) {
			erros.add("Não foi informado o objeto da O.S");
			erros.add("\n");
			retorno = false;
		}

		if (StringUtils.isBlank(os.getIdentificador())) {
			erros.add("Não foi informado o identificador da O.S");
			erros.add("\n");
			retorno = false;
		}

		if (StringUtils.isBlank(os.getDescricaoEntradaServico())) {
			erros.add("Não foi informado a descrição de entrada da O.S");
			erros.add("\n");
			retorno = false;
		}

		if (os.getEstado() == null) {
			erros.add("Não foi informado o estado da O.S");
			erros.add("\n");
			retorno = false;
		}

		if (os.getUsuario() == null) {
			erros.add("Não foi informado o usuário da O.S");
			erros.add("\n");
			retorno = false;
		}

		if (os.getNumeroOS() == null) {
			erros.add("Não foi informado o número da O.S");
			erros.add("\n");
			retorno = false;
		}

		// Every check runs regardless of earlier failures, so an order missing both description
		// and client yields two messages (four list entries) and false.
		return retorno;
	}

	/**
	 * The singleton is fetched twice; the errors are added to the instance returned by the second
	 * call, and the first one is passed to ChamarDialog with true.
	 */
	public void exibirErros() {
		JDialog janelaErros = FormValidador.getInstancia();
		FormValidador.getInstancia().adicionarErros(erros);
		ChamarDialog.chamar(janelaErros, true);
	}
}
