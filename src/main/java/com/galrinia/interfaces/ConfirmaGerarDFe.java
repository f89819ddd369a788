/*
 * Callbacks for emitting a fiscal document, transmitting it and closing the payment window.
 */
package com.galrinia.interfaces;

public interface ConfirmaGerarDFe {

	void processarEmissaoDeDFe();
	void transmitirNota();
	void fecharJanelaDePagamentoTotal();
	
}
