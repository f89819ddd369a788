/*
 * Reports whether the list given at construction holds a note matching the given one.
 */
package com.galrinia.helpers.nfe;

import com.galrinia.modelo.NotaFiscal;

import java.util.List;

public class VerificaExistenciaNotaFiscal {

	private final List<NotaFiscal> notas;

	public VerificaExistenciaNotaFiscal(List<NotaFiscal> notas) {
		this.notas = notas;
	}

	public boolean verificar(NotaFiscal itemVerificar) {

		// A match needs both the same nNF and the same key. The same number with a different key
		// does not match.
		Long total = notas.stream().filter(nota -> nota.getnNF().equals(itemVerificar.getnNF()) && nota.getCabecalho().getChaveNF().equals(itemVerificar.getCabecalho().getChaveNF())).count();

		if (total > 0) {
			return Boolean.TRUE;
		} else {
			return Boolean.FALSE;
		}
	}
}
