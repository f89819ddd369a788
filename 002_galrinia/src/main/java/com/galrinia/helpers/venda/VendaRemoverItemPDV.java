/*
 * Refreshes the PDV total text field from the table's current item total.
 */
package com.galrinia.helpers.venda;

import com.galrinia.formulario.venda.FormVendaTabela;
import com.galrinia.modelo.VendaProduto;

public class VendaRemoverItemPDV {

	public static void remover(VendaProduto item) {

		// A total under one cent is shown as 0,00. Any other total is shown with a comma as the
		// decimal separator, so 12.50 becomes 12,50.
		if (FormVendaTabela.getInstancia().totalizaItens().doubleValue() < 0.01)
			FormVendaTabela.txtValorTotal.setText("0,00");
		else
			FormVendaTabela.txtValorTotal.setText(FormVendaTabela.getInstancia().totalizaItens()
					.toString().replace(".", ","));
	}
}
