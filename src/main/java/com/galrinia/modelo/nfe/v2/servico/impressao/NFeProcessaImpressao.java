/*
 * Decides how a finished NFC-e is output, depending on the system's coupon-printing parameter and
 * the company's ACBr flag. It either prints through the ACBr POS printer, prints through
 * ImprimirNFCe, or only shows a preview. The XML used is the contingency XML when the note is
 * PENDENTE and was issued in contingency, and the authorized XML otherwise.
 */
package com.galrinia.modelo.nfe.v2.servico.impressao;

import com.galrinia.enumerador.EstadoNFe;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.integracao.acbr.acbrlibpos.service.nfe.ACBrPosPrinterDANFCeEspPos;
import com.galrinia.modelo.nfe.v2.NFe;
import com.galrinia.modelo.nfe.v2.nfce.impressao.ImprimirNFCe;
import com.galrinia.modelo.nfe.v2.nfce.impressao.VisualizarImpressaoNFCe;

public class NFeProcessaImpressao {

    public static void processar(NFe nota) throws Exception {
        boolean imprimir = FormPrincipal.PARAMETRO_SISTEMA.getHabilitarImpressaoCupom();
        boolean contingencia = nota.getEstado().equals(EstadoNFe.PENDENTE) && nota.getInfoInterna().getEmitidaEmContingencia();

        String xml = (contingencia) ? nota.getXml().getXmlContingencia() : nota.getXml().getXmlAutorizado();

        if (imprimir) {
        	if(FormPrincipal.EMPRESA.isAtivarImpressaoAcbrLibPosPrint()) {
        		// This path receives only the note, not the XML or the contingency choice made
        		// above.
        		ACBrPosPrinterDANFCeEspPos.imprimir(nota);
        	}else {
                ImprimirNFCe.imprimir(nota.getNomeVendedor(), xml, false, contingencia);
        	}
        } else {
            // When printing is disabled, the note is still shown in a preview, which also receives
            // the sale identifier.
            VisualizarImpressaoNFCe.visualizar(nota.getNomeVendedor(), xml, false, contingencia, nota.getIdentificadorVenda());
        }
    }
}
