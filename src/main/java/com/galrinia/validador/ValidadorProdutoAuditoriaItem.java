/*
 * Checks one product audit item for a non-negative quantity, a product and its parent audit. It
 * shows the gathered messages in the shared validation dialog once validar has filled them.
 */
package com.galrinia.validador;

import com.galrinia.formulario.cadastro.validador.FormValidador;
import com.galrinia.modelo.ProdutoAuditoriaItem;
import com.galrinia.util.ChamarDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;

public class ValidadorProdutoAuditoriaItem {

	private List<String> erros;

	public boolean validar(ProdutoAuditoriaItem produtoAuditoriaItem) {
		erros = new ArrayList<String>();
		Boolean retorno = true;

		// Only negative quantities fail: zero gives compareTo 0 and passes, while -1 gives -1 and
		// adds the message. getQuantidade must be non-null, since compareTo is called on it
		// directly.
		if (produtoAuditoriaItem.getQuantidade().compareTo(BigDecimal.ZERO) < 0) {
			erros.add("Quantidade menor ou igual a ZERO");
			erros.add("\n");
			retorno = false;
		}

		if (produtoAuditoriaItem.getProduto() == null) {
			erros.add("Não foi informado o produto !");
			erros.add("\n");
			retorno = false;
		}

		if (produtoAuditoriaItem.getProdutoAuditoria() == null) {
			erros.add("Não foi informado a  auditoria!");
			erros.add("\n");
			retorno = false;
		}

		return retorno;
	}

	/**
	 * Shows the messages of the last validar call; the list is null before the first one.
	 */
	public void exibirErros() {
		JDialog janelaErros = FormValidador.getInstancia();
		FormValidador.getInstancia().adicionarErros(erros);
		ChamarDialog.chamar(janelaErros, true);
	}
}
