/*
 * Checks a Cliente for required registration fields and shows any failures in a dialog. validar
 * replaces the erros list on each call and adds a message plus a separate "\n" entry for each
 * missing field. exibirErros plays an error sound, then passes that list to the shared
 * FormValidador dialog, so it must come after validar on the same instance.
 */
package com.galrinia.validador;

import com.galrinia.formulario.cadastro.validador.FormValidador;
import com.galrinia.modelo.Cliente;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.TocaAudio;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;

import org.apache.commons.lang3.StringUtils;

public class ValidadorCliente {

	private List<String> erros;

	public boolean validar(final Cliente cliente) {
		erros = new ArrayList<String>();
		// Every check runs even after one fails, so all gaps are reported together; a blank nome
		// fantasia and a null cidade give four entries.
		Boolean retorno = Boolean.TRUE;

		if (StringUtils.isBlank(cliente.getNomeFantasia())) {
			erros.add("Falta preencher o campo nome fantasia do cliente");
			erros.add("\n");
			retorno = Boolean.FALSE;
		}
		if (StringUtils.isBlank(cliente.getRazaoSocial())) {
			erros.add("Não foi informado a razão social do cliente!");
			erros.add("\n");
			retorno = Boolean.FALSE;
		}
		if (StringUtils.isBlank(cliente.getCpfCnpj())) {
			erros.add("Não foi informado o cpf/cpnj do cliente!");
			erros.add("\n");
			retorno = Boolean.FALSE;
		}
		if (cliente.getCidade() == null) {
			erros.add("Não foi informado a Cidade IBGE do cliente!");
			erros.add("\n");
			retorno = Boolean.FALSE;
		}
		if (cliente.getValorLimiteCredito() == null) {
			erros.add("Não foi informado um valor de crédito para o cliente!");
			erros.add("\n");
			retorno = Boolean.FALSE;
		}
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
