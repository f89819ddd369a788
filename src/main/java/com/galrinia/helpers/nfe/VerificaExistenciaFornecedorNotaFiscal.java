/*
 * Reports whether the list given at construction holds a supplier equal to the given one, by
 * Fornecedor.equals.
 */
package com.galrinia.helpers.nfe;

import com.galrinia.modelo.Fornecedor;

import java.util.List;

public class VerificaExistenciaFornecedorNotaFiscal {

	private final List<Fornecedor> fornecedores;

	public VerificaExistenciaFornecedorNotaFiscal(List<Fornecedor> fornecedores) {
		this.fornecedores = fornecedores;
	}

	public boolean verificar(Fornecedor itemVerificar) {

		// Counts every match rather than stopping at the first; an empty list gives false.
		long total = fornecedores.stream().filter(fornecedor -> fornecedor.equals(itemVerificar)).count();

		if (total > 0) {
			return Boolean.TRUE;
		} else {
			return Boolean.FALSE;
		}

	}

}
