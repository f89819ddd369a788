/*
 * Shows a Venda cell as its id through CampoUtil and returns the Venda unchanged from parse; a
 * null cell throws in format.
 */
package com.galrinia.util.cellrenderer.formatter;

import com.galrinia.modelo.Venda;
import com.galrinia.util.CampoUtil;
import com.towel.bean.Formatter;

public class VendaFormatter implements Formatter {
	@Override
	public String format(Object o) {
		Venda valor = (Venda) o;
		return CampoUtil.converterParaString(valor.getId());
	}

	@Override
	public Object parse(Object o) {
		Venda valor = (Venda) o;
		return valor;
	}

	public String getName() {
		return "venda";
	}
}
