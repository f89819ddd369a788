/*
 * Checks a RecebimentoProduto before it is saved: it needs a description, a receipt date, a state
 * and at least one item. validar replaces erros and adds a message and a "\n" entry for each
 * failure; exibirErros shows them in the shared FormValidador dialog.
 */
package com.galrinia.validador;

import com.galrinia.formulario.cadastro.validador.FormValidador;
import com.galrinia.modelo.RecebimentoProduto;
import com.galrinia.util.ChamarDialog;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;

import org.apache.commons.lang3.StringUtils;

public class ValidadorRecebimentoProduto {

	private List<String> erros;

	public boolean validar(final RecebimentoProduto recebimentoProduto) {
		erros = new ArrayList<String>();
		Boolean retorno = Boolean.TRUE;

		if (StringUtils.isBlank(recebimentoProduto.getDescricao())) {
			erros.add("Falta preencher o campo descrição do recebimento");
			erros.add("\n");
			retorno = Boolean.FALSE;
		}
		if (recebimentoProduto.getDataRecebimento() == null) {
			erros.add("Não foi informado a data de criação do recebimento!");
			erros.add("\n");
			retorno = Boolean.FALSE;
		}
		if (recebimentoProduto.getEstadoRecebimento() == null) {
			erros.add("Não foi informado o estado do recebimento!");
			erros.add("\n");
			retorno = Boolean.FALSE;
		}
		// getItens() must not return null here; a size below 1 means the list is empty.
		if (recebimentoProduto.getItens().size() < 1) {
			erros.add("Não foi incluso nenhum item no recebimento ainda.!");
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
