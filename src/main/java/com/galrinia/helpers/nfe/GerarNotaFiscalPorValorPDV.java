/*
 * Builds an NFCe from a PDV sale using the company's default NFCe CFOP and hands it to EmissorNFe
 * to be sent; a note with no items is dropped without any message and nothing is sent.
 */
package com.galrinia.helpers.nfe;

import com.galrinia.builder.nfe.NFCeBuilder;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.NotaFiscal;
import com.galrinia.modelo.Venda;

public class GerarNotaFiscalPorValorPDV {

	@SuppressWarnings("static-access")
	public void processarNFCe(Venda venda) {
		NFCeBuilder nfeBuilder = new NFCeBuilder(FormPrincipal.EMPRESA_CONFIGURACAO.getCfopPadraoEmissaoNFCe());
		nfeBuilder.comVenda(venda);
		NotaFiscal nfe = nfeBuilder.montarNFe();
		
		if (nfe.getItensNotaFiscal() == null || nfe.getItensNotaFiscal().isEmpty()){
			return;
		}
		
		nfe.setModeloDocumento("NFCe");
		EmissorNFe emissorNFe = new EmissorNFe(FormPrincipal.EMPRESA, nfe, false);
		emissorNFe.execute();
	}
}
