/*
 * Checks the inputs needed to receive products from an NFe: the NFe key and the Fornecedor.
 * validar replaces erros and adds a message and a "\n" entry for each missing value; exibirErros
 * shows them in the shared FormValidador dialog.
 */
package com.galrinia.validador;

import com.galrinia.formulario.cadastro.validador.FormValidador;
import com.galrinia.modelo.Fornecedor;
import com.galrinia.util.ChamarDialog;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;

import org.apache.commons.lang3.StringUtils;

public class ValidadorValidarRecebimentoProduto4NFe {

	private List<String> erros;

	public boolean validar(final String chave,final Fornecedor fornecedor) {
		erros = new ArrayList<String>();
		Boolean retorno = Boolean.TRUE;

		// Only blankness is tested; the key's length and digits are not checked.
		if (StringUtils.isBlank(chave)) {
			erros.add("Não foi informado a  chave da NFe do recebimento!");
			erros.add("\n");
			retorno = Boolean.FALSE;
		}
		if (fornecedor == null) {
			erros.add("Não foi informado o fornecedor do recebimento!");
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
