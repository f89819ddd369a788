package com.galrinia.interfaces;

import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe;

import com.galrinia.enumerador.EModeloDocInvoicy;

/**
 * Builds the NF-e dest block for the given document model.
 */
public interface DestinatarioNFeSefaz {

	/**
	 * Monta destinatário sefaz
	 * @param modelo
	 * @return TNfe.InfNFe.Dest
	 */
	TNFe.InfNFe.Dest montarDestSefaz(EModeloDocInvoicy modelo);

}
