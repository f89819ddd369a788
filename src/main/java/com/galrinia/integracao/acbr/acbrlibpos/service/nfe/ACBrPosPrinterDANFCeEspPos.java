/*
 * Sends a PENDENTE note's contingency XML to ACBrLibNFeDANFCe, and every other note's authorized
 * XML.
 */
package com.galrinia.integracao.acbr.acbrlibpos.service.nfe;

import com.galrinia.enumerador.EstadoNFe;
import com.galrinia.modelo.nfe.v2.NFe;

public class ACBrPosPrinterDANFCeEspPos {

    public static void imprimir(NFe nfe) throws Exception {
        if (EstadoNFe.PENDENTE.equals(nfe.getEstado())) {
            ACBrLibNFeDANFCe.imprimir(nfe.getXml().getXmlContingencia());
        } else {
            ACBrLibNFeDANFCe.imprimir(nfe.getXml().getXmlAutorizado());
        }
    }

}
