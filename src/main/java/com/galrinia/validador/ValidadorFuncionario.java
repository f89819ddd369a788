package com.galrinia.validador;

import com.galrinia.formulario.cadastro.validador.FormValidador;
import com.galrinia.modelo.Funcionario;
import com.galrinia.util.ChamarDialog;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;

import org.apache.commons.lang3.StringUtils;

/**
 * Checks a Funcionario for required identity and contact fields and shows failures in the shared
 * FormValidador dialog. validar replaces erros, adds a message and a "\n" entry for each blank or
 * null field, and returns false if any is missing; exibirErros then shows that list without sound.
 */
public class ValidadorFuncionario {

	private List<String> erros;

	public boolean validar(final Funcionario funcionario) {
		erros = new ArrayList<String>();
		Boolean retorno = Boolean.TRUE;

		if (StringUtils.isBlank(funcionario.getNomeFantasia())) {
			erros.add("Falta preencher o nome fantasia do funcionário");
			erros.add("\n");
			retorno = Boolean.FALSE;
		}
		if (StringUtils.isBlank(funcionario.getCpf())) {
			erros.add("Não foi informado o CPF do funcionário!");
			erros.add("\n");
			retorno = Boolean.FALSE;
		}
		if (StringUtils.isBlank(funcionario.getRg())) {
			erros.add("Não foi informado o RG do funcionário!");
			erros.add("\n");
			retorno = Boolean.FALSE;
		}
		// Only blankness is tested; the e-mail text's format is not checked.
		if (StringUtils.isBlank(funcionario.getEmail())) {
			erros.add("Não foi informado o E-MAIL do funcionário!");
			erros.add("\n");
			retorno = Boolean.FALSE;
		}
		if (funcionario.getCidade() == null) {
			erros.add("Não foi informado a CIDADE do funcionário!");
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
