/*
 * Shows an NFeDestinatario cell as its dest_xNome, falling back to "CONSUMIDOR FINAL" when the
 * object is null or the name is blank.
 */
package com.galrinia.util.cellrenderer.formatter;

import com.galrinia.modelo.nfe.v2.NFeDestinatario;
import com.towel.bean.Formatter;

import org.apache.commons.lang3.StringUtils;

public class NFeDestFormatter implements Formatter{

	@Override
	public String format(Object o) {
		NFeDestinatario valor = (NFeDestinatario)o;
		return valor != null && !StringUtils.isBlank(valor.getDest_xNome()) ? valor.getDest_xNome() : 
				"CONSUMIDOR FINAL";
	}

	@Override
	public Object parse(Object o) {
		NFeDestinatario valor = (NFeDestinatario)o;
		// Returns the object itself, or the fallback text in place of null, so parse can yield a
		// String.
		return valor == null ? "CONSUMIDOR FINAL" : valor;
	}

	public String getName() {
		return "NFeDest";
	}
	
}
