package com.galrinia.interfaces;

import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe;

/**
 * Builds the NF-e ide block for the given layout version and contingency flag.
 */
public interface CabecalhoNFeSefaz {

	/**
	 * Monta identificação cabeçlho sefaz
	 * @param versao Versão da NFE
	 * @param contingencia Parametro contingencia 
	 * @return configuração cbeçalho TNFe.InfNFe.Ide
	 */
	TNFe.InfNFe.Ide montarIdentificacaoSefaz(String versao, Boolean contingencia);
	
}
