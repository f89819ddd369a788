/*
 * Reports whether the note already holds an item with the same product code as the given item.
 */
package com.galrinia.helpers.nfe;

import com.galrinia.interfaces.VerificadorItemNF;
import com.galrinia.modelo.NotaFiscal;
import com.galrinia.modelo.NotaFiscalItem;

public class VerificaExistenciaItemNotaFiscal implements VerificadorItemNF {

	private final NotaFiscal notaFiscal;

	public VerificaExistenciaItemNotaFiscal(NotaFiscal notaFiscal) {
		this.notaFiscal = notaFiscal;
	}

	@Override
	public boolean verificar(NotaFiscalItem itemVerificar) {

		// The note's item list is read at each call, so items added after construction count.
		// Codes are compared by equals, not by item identity.
		long total = notaFiscal.getItensNotaFiscal().stream().filter(item -> item.getItem().getCodigo().equals(itemVerificar.getItem().getCodigo())).count();

		if (total > 0) {
			return Boolean.TRUE;
		} else {
			return Boolean.FALSE;
		}

	}

}
