/*
 * Runs a lighter set of required-field checks on a service order and shows the resulting messages
 * in the shared validation dialog. Unlike the full order check, the attendant is demanded
 * unconditionally and the object field is not checked. The messages call the identifier the plate,
 * the user the seller and the attendant the main mechanic. validar rebuilds the error list on each
 * call and exibirErros displays it, so the two must run in that order on the same instance.
 */
package com.galrinia.validador;

import com.galrinia.formulario.cadastro.validador.FormValidador;
import com.galrinia.modelo.OrdemServico;
import com.galrinia.util.ChamarDialog;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;

import org.apache.commons.lang3.StringUtils;

public class ValidadorOrdemServicoSimples {

	private List<String> erros;

	public boolean validar(OrdemServico os) {
		erros = new ArrayList<String>();
		Boolean retorno = true;

		if (StringUtils.isBlank(os.getDescricao())) {
			erros.add("Não foi informado a descrição da O.S");
			erros.add("\n");
			retorno = false;
		}

		if (os.getCliente() == null) {
			erros.add("Não foi informado o cliente da O.S");
			erros.add("\n");
			retorno = false;
		}

		if (os.getMotivo() == null) {
			erros.add("Não foi informado o motivo da O.S");
			erros.add("\n");
			retorno = false;
		}

		if (StringUtils.isBlank(os.getIdentificador())) {
			erros.add("Não foi informado a placa da O.S");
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
			erros.add("Não foi informado o vendedor da O.S");
			erros.add("\n");
			retorno = false;
		}

		// Required here even when the order has no linked services.
		if (os.getAtendente() == null) {
			erros.add("Não foi informado o mecânico principal da O.S");
			erros.add("\n");
			retorno = false;
		}

		if (os.getNumeroOS() == null) {
			erros.add("Não foi informado o número da O.S");
			erros.add("\n");
			retorno = false;
		}

		// False if at least one check failed; all checks still run so the dialog can list every
		// missing field at once.
		return retorno;
	}

	public void exibirErros() {
		JDialog janelaErros = FormValidador.getInstancia();
		FormValidador.getInstancia().adicionarErros(erros);
		ChamarDialog.chamar(janelaErros, true);
	}
}
