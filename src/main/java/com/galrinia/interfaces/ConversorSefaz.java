package com.galrinia.interfaces;

import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe;

/**
 * Informa dados para transmissão sefaz
 * */
public interface ConversorSefaz {

	/**
	 * Converter dados modelo padrão para classe infNFe
	 * */
	void converter(TNFe.InfNFe infNFe);
	
}
