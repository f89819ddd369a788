/*
 * Records a chave/NSU pair as a NotaFiscalManifestada; each call saves a new entity without
 * looking for an existing one.
 */
package com.galrinia.helpers.nfe;

import com.galrinia.modelo.NotaFiscalManifestada;
import com.galrinia.repositorio.NotaFiscalManifestadaRepository;

public class GravarNotaFiscalManifestada {

	public static void gravar(String nsu, String chave) {
		NotaFiscalManifestadaRepository repository = new NotaFiscalManifestadaRepository();
		
		NotaFiscalManifestada nfemManifestada = new NotaFiscalManifestada();
		nfemManifestada.setChave(chave);
		nfemManifestada.setNsu(nsu);
		repository.salvar(nfemManifestada);
	}

}
