/*
 * Refreshes the PDV total label jlTotal from FormVendaTabela.totalizaItens().
 */
package com.galrinia.helpers.venda;

import com.galrinia.formulario.venda.FormVendaTabela;
import com.galrinia.modelo.VendaProduto;

public class VendaRemoverItemPDV {

	public static void remover(VendaProduto item) {
    	// A total under 0.01, negatives included, shows as 0,00. Otherwise the decimal point is
    	// swapped for a comma, so 12.50 shows as 12,50.
    	if (FormVendaTabela.getInstancia().totalizaItens().doubleValue() < 0.01) {
    		FormVendaTabela.jlTotal.setText("0,00");
    	} else {
    		FormVendaTabela.jlTotal.setText(
    			FormVendaTabela.getInstancia().totalizaItens().toString().replace(".", ",")
    		);
    	}
	}
}
