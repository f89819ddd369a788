/*
 * Counts how many linked entries refer to the same adicional as itemValidar, comparing ids with
 * equals, so 0 means it is not present.
 */
package com.galrinia.helpers.venda;

import com.galrinia.modelo.VendaProdutoAdicional;
import com.galrinia.modelo.VendaProdutoVendaProdutoAdicional;

import java.util.List;

public class VerificaExistenciaItemAdicional {

	public static long verificar(List<VendaProdutoVendaProdutoAdicional> itens, VendaProdutoAdicional itemValidar) {
		// An entry whose adicional or id is null throws here.
		long total = itens.stream().filter(item -> item.getVendaProdutoAdicional().getId().equals(itemValidar.getId()))
				.count();
		return total;
	}

}
