/*
 * Asks NotaFiscalRepository whether a sale already has generated NF-e or NFC-e keys, keeping the
 * last lookup in chaves.
 */
package com.galrinia.helpers.nfe;

import com.galrinia.dto.NotaFiscalChave;
import com.galrinia.modelo.Venda;
import com.galrinia.repositorio.NotaFiscalRepository;

import java.util.ArrayList;
import java.util.List;

public class NFeConsultaNotaGeradaParaVenda {

	private List<NotaFiscalChave> chaves = new ArrayList<>();
	private NotaFiscalRepository repository = new NotaFiscalRepository();

	public boolean consultar(Long id) {
		
		boolean existe = false;
		
		// Both consultar methods replace chaves with the fresh result and return true when at
		// least one key came back.
		chaves = repository.chaveNFeGeradas(id);

		existe = !chaves.isEmpty();
		
		return existe;
	}
	
	public boolean consultarNFCe(Long id) {
		
		boolean existe = false;
		
		chaves = repository.chaveNFCeGeradas(id);
		
		existe = !chaves.isEmpty();
		
		return existe;
	}

	public void popular(Venda venda) {
		// Sets the sale's keys from the NFC-e query, then empties chaves.
		venda.setChavesNFe(repository.chaveNFCeGeradas(venda.getId()));
		chaves = new ArrayList<>();
	}
	
}
