/*
 * Shows a TipoPagamento cell as its id converted by CampoUtil. parse hands back the object it was
 * given, so it expects the model object rather than text.
 */
package com.galrinia.util.cellrenderer.formatter;

import com.galrinia.modelo.TipoPagamento;
import com.galrinia.util.CampoUtil;
import com.towel.bean.Formatter;

@SuppressWarnings({"rawtypes"})
public class TipoPagamentoFormatter implements Formatter {
	@Override
	public String format(Object o) {
		TipoPagamento valor = (TipoPagamento) o;
		return CampoUtil.converterParaString(valor.getId());
	}

	@Override
	public Object parse(Object o) {
		TipoPagamento valor = (TipoPagamento) o;
		return valor;
	}

	public String getName() {
		return "TipoPagamento";
	}
}
