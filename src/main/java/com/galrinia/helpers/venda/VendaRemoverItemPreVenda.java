/*
 * Refreshes the pre-sale total field txtValorTotal from FormPreVenda.totalizaItens().
 */
package com.galrinia.helpers.venda;

import com.galrinia.formulario.venda.FormPreVenda;
import com.galrinia.modelo.VendaProduto;

public class VendaRemoverItemPreVenda {
	
	public static void remover(VendaProduto item) {
		// Totals under 0.01 show as 0,00. Otherwise the BigDecimal text is shown with a comma, so
		// 7.90 becomes 7,90.
		if (FormPreVenda.getInstancia().totalizaItens().doubleValue() < 0.01) {
			FormPreVenda.txtValorTotal.setText("0,00");
		} else {
			FormPreVenda.txtValorTotal.setText(
					FormPreVenda.getInstancia().totalizaItens().toString().replace(".", ",")
			);
		}
	}
}
