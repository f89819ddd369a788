/*
 * Builds the sale's description in its with-customer or without-customer form, chosen by
 * getVendaComCliente.
 */
package com.galrinia.helpers.venda;

import com.galrinia.modelo.Venda;

public class VerificaClienteVenda {

	public static void verificar(Venda venda) {
		if (venda.getVendaComCliente() == true) {
			venda.montaDescricaVendaComCliente();
		} else {
			venda.montaDescricaVendaSemCliente();
		}
	}
}
