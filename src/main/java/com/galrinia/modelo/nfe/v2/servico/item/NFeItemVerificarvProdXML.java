/*
 * Compares the invoice model's item product total with the vProd values already written to the XML
 * items. The model sum is rounded with CampoUtil.duasCasas, and each XML string is converted back
 * to a number with CampoUtil.DF2Extado before summing.
 */
package com.galrinia.modelo.nfe.v2.servico.item;

import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe;

import com.galrinia.modelo.nfe.v2.NFe;
import com.galrinia.modelo.nfe.v2.NFeDet;
import com.galrinia.util.CampoUtil;

import java.math.BigDecimal;
import java.util.List;

public class NFeItemVerificarvProdXML {


	public static void verificar(List<TNFe.InfNFe.Det> registros, NFe nota) {
		BigDecimal total = nota.getDet().stream()
				.map(NFeDet::getVprod)
				.reduce(BigDecimal.ZERO, BigDecimal::add);
		total = CampoUtil.duasCasas(total);

		BigDecimal totalItensXML = BigDecimal.ZERO;
		for (TNFe.InfNFe.Det item : registros) {
			totalItensXML = totalItensXML.add( CampoUtil.DF2Extado(item.getProd().getVProd()) );
		}

		//--VERIFICAR SE TOTALITEMSXML CONFERE
		if (total.compareTo(totalItensXML) != 0) {
			int ultimo = registros.size() - 1;
			TNFe.InfNFe.Det det = registros.get(ultimo);
		}
	}


}
