/*
 * Reacts to a product code that matched nothing on the PDV screen. It sets a not-found label,
 * prints to the console, clears and refocuses the code field, then opens the not-found dialog.
 */
package com.galrinia.helpers.venda;

import com.galrinia.formulario.venda.FormPDVProdutoNaoEncontrado;
import com.galrinia.formulario.venda.FormVendaTabela;
import com.galrinia.util.ChamarDialog;

public class VendaProdutoNaoEncontradoPDV {

	public static void alertar() {

		FormVendaTabela.getInstancia();
		FormVendaTabela.jlDescricao.setText("ITEM NÃO ENCONTRADO!");

		System.out.println("\n\n\n" + "[setarDadosDoProduto] Esse produto não foi encontrado com o codigo informado" + "\n\n\n");

		// The code field is emptied and refocused before the dialog opens, so the next scan or
		// entry starts from an empty field.
		FormVendaTabela.getInstancia().txtCodigo.setText(null);
		FormVendaTabela.getInstancia().txtCodigo.requestFocus();

		FormPDVProdutoNaoEncontrado formPDVProdutoNaoEncontrado = new FormPDVProdutoNaoEncontrado();
		ChamarDialog.chamar(formPDVProdutoNaoEncontrado, true);
	}
}
