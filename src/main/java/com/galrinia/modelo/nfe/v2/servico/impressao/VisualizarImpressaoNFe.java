/*
 * Opens the DANFE of an NFe from its stored authorized XML. The cancelled layout is used when the
 * note's internal info marks it as cancelled. A missing XML object or a blank authorized XML only
 * produces a warning.
 */
package com.galrinia.modelo.nfe.v2.servico.impressao;

import com.galrinia.helpers.nfe.GeradorDANFe;
import com.galrinia.modelo.nfe.v2.NFe;
import com.galrinia.util.notification.NotifyManager;

import org.apache.commons.lang3.StringUtils;

public class VisualizarImpressaoNFe {

    public static void visualizar(NFe nota) {
        if(nota.getXml() != null && StringUtils.isNotBlank(nota.getXml().getXmlAutorizado())) {
            // The access key from the note header is passed to GeradorDANFe together with the XML.
            GeradorDANFe geradorDANFe = new GeradorDANFe(nota.getXml().getXmlAutorizado(), nota.getCabecalho().getChave());

            if (nota.getInfoInterna().getCancelada()) {
                geradorDANFe.gerarDANFeCancelada();
            } else {
                geradorDANFe.gerarDANFe();
            }
        }else{
            NotifyManager.aviso("Nota Fiscal sem xml de autorização gravado no banco...");
        }
    }

}
