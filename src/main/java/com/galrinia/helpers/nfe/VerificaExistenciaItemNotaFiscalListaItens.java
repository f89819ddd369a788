/*
 * Reports whether the list given at construction holds an item with the same product code as the
 * given item.
 */
package com.galrinia.helpers.nfe;

import com.galrinia.interfaces.VerificadorItemNF;
import com.galrinia.modelo.NotaFiscalItem;

import java.util.List;

public class VerificaExistenciaItemNotaFiscalListaItens implements VerificadorItemNF {

	private final List<NotaFiscalItem> itens;

	public VerificaExistenciaItemNotaFiscalListaItens(List<NotaFiscalItem> itens) {
		this.itens = itens;
	}

	@Override
	public boolean verificar(NotaFiscalItem itemVerificar) {
		
		// Codes are compared by equals. Two entries with the same code still give true, and an
		// empty list gives false.
		long total = itens.stream().filter(item -> item.getItem().getCodigo().equals(itemVerificar.getItem().getCodigo())).count();
		
		if (total > 0) {
			return Boolean.TRUE;
		} else {
			return Boolean.FALSE;
		}

	}

}
