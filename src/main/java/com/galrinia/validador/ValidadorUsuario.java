/*
 * Checks a Usuario for a linked funcionário, a username and a password, and shows failures in the
 * shared FormValidador dialog. validar replaces erros, adding a message and a "\n" entry for each
 * missing value.
 */
package com.galrinia.validador;

import com.galrinia.formulario.cadastro.validador.FormValidador;
import com.galrinia.modelo.Usuario;
import com.galrinia.util.ChamarDialog;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;

import org.apache.commons.lang3.StringUtils;

public class ValidadorUsuario {

	private List<String> erros;

	public boolean validar(final Usuario usuario) {
		erros = new ArrayList<String>();
		Boolean retorno = Boolean.TRUE;

		if (usuario.getFuncionario() == null) {
			erros.add("Não foi informado o FUNCIONÁRIO do usuário!");
			erros.add("\n");
			retorno = Boolean.FALSE;
		}
		if (StringUtils.isBlank(usuario.getUsername())) {
			erros.add("Não foi informado o nome de usuário!");
			erros.add("\n");
			retorno = Boolean.FALSE;
		}
		// Only blankness is tested, so a one-character password passes.
		if (StringUtils.isBlank(usuario.getPassword())) {
			erros.add("Não foi informado a senha de usuário!");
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
