/*
 * Runs the not-found alert for the pre-sale screen. The label is set on FormVendaTabela, but the
 * code field that is cleared and refocused belongs to FormPreVenda. After that, the same not-found
 * dialog as the PDV alert opens.
 */
package com.galrinia.helpers.venda;

import com.galrinia.formulario.venda.FormPDVProdutoNaoEncontrado;
import com.galrinia.formulario.venda.FormPreVenda;
import com.galrinia.formulario.venda.FormVendaTabela;
import com.galrinia.util.ChamarDialog;

public class VendaProdutoNaoEncontradoPreVenda {

	public static void alertar() {
		FormVendaTabela.getInstancia();
		FormVendaTabela.jlDescricao.setText("ITEM NÃO ENCONTRADO!");

		System.out.println("\n\n\n" + "[setarDadosDoProduto] Esse produto não foi encontrado com o codigo informado" + "\n\n\n");

		// Setting the text to null empties the pre-sale code field, ready for the next entry once
		// the dialog closes.
		FormPreVenda.getInstancia().txtCodigo.setText(null);
		FormPreVenda.getInstancia().txtCodigo.requestFocus();

		FormPDVProdutoNaoEncontrado formPDVProdutoNaoEncontrado = new FormPDVProdutoNaoEncontrado();
		ChamarDialog.chamar(formPDVProdutoNaoEncontrado, true);
	}
}
