/*
 * Post-generation action that returns to stock the items of a cancelled note.
 */
package com.galrinia.helpers.nfe;

import com.galrinia.interfaces.AcaoAposGerarNotaFiscal;
import com.galrinia.modelo.NotaFiscal;
import com.galrinia.repositorio.NotaFiscalRepository;

public class NotaCanceladaCorrigirEstoque implements AcaoAposGerarNotaFiscal {

	private static NotaFiscalRepository repository = null;
	static {
		repository = new NotaFiscalRepository();
	}

	@Override
	public void executa(NotaFiscal notaFiscal) {

		// Reloads the note by id with header and items, so the stock correction uses the stored
		// item list and not the passed instance.
		NotaFiscal nfe = repository.peloIdComCabecalhoEItens(notaFiscal.getId());
		NotaAumentarEstoqueProduto.aumentar(nfe.getItensNotaFiscal());

	}

}
