/*
 * CT-e screen callbacks for messages, panel switching, listing the last ten records and resetting
 * buttons by EstadoCte.
 */
package com.galrinia.interfaces;

import com.galrinia.enumerador.EstadoCte;

public interface TelaCTe {

	void informarMsg(String msg);
	
	void voltarPanelPadrao();

	void setarPanelMsg();

	void listarUltimos10();

	void resetarBotoes(EstadoCte estadoCte);
}
