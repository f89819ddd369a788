/*
 * Answers status questions about one nota fiscal: each method compares the note's current status
 * with a single EStatusNotaFiscal constant.
 */
package com.galrinia.helpers.venda;

import static com.galrinia.enumerador.EStatusNotaFiscal.AUTORIZADA;
import static com.galrinia.enumerador.EStatusNotaFiscal.CANCELADA;
import static com.galrinia.enumerador.EStatusNotaFiscal.PENDENTE;
import static com.galrinia.enumerador.EStatusNotaFiscal.PROCESSADA;

import com.galrinia.enumerador.EStatusNotaFiscal;
import com.galrinia.interfaces.EstadoNF;
import com.galrinia.modelo.NotaFiscal;

public class VerificaEstadoNF implements EstadoNF {
	private NotaFiscal nf;

	public VerificaEstadoNF(NotaFiscal nf) {
		this.nf = nf;
	}

	@Override
	public boolean autoriaza() {
		return verificaStatus(AUTORIZADA);
	}

	@Override
	public boolean cancelada() {
		return verificaStatus(CANCELADA);
	}

	@Override
	public boolean pendente() {
		return verificaStatus(PENDENTE);
	}

	@Override
	public boolean processada() {
		return verificaStatus(PROCESSADA);
	}

	private boolean verificaStatus(EStatusNotaFiscal status) {
		// Calls equals on the note's status, so a null status throws NullPointerException; the
		// Boolean constants are unboxed to the primitive result.
		if (nf.getStatusNotaFiscal().equals(status)) {
			return Boolean.TRUE;
		}
		return Boolean.FALSE;
	}
}
