package com.galrinia.interfaces;

import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe;

/**
 * Takes no arguments, so the implementation supplies the issuer data for the emit block.
 */
public interface EmitenteNFeSefaz {

	/**
	 * Monta emitente sefaz
	 * @return TNFE.InfNFE.Emit
	 */
	TNFe.InfNFe.Emit montarEmitSefaz();
}
