package com.galrinia.helpers.nfe.imposto.icms.totalizador;

import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe;

//tag <vBC> 
//Base de Cálculo do ICMS 
public class CalcularICMSvBC {


	/**
	 * Returns the fixed string "0.00" whatever nfe holds.
	 */
	public static String calcular(TNFe.InfNFe nfe) {
		String vBC="0.00";
		
		
		
		return vBC;
	}
	
}
