/*
 * Opens the DAMDFe for an MDF-e by reading the XML at its stored location and passing it, with the
 * record and a key-based file name, to GeradorDAMDFe. Records without a location get a message
 * asking for a query instead.
 */
package com.galrinia.helpers.mfde;

import com.galrinia.modelo.MdfeObj;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.MensagemUtil;

import java.io.IOException;

import org.apache.commons.lang3.StringUtils;

public class MdfeVisualizarDAMDFe {

    public static void visualizar(MdfeObj mdfe) {
        try {
            if (StringUtils.isNotBlank(mdfe.getLocalizacaoXml())) {

                String xmlNFe = MdfeLerXml.lerXML(mdfe.getLocalizacaoXml());
                System.out.println(xmlNFe);
                GeradorDAMDFe geradorDANFe = new GeradorDAMDFe(mdfe, xmlNFe, mdfe.getChaveMdfe() + ".xml");
                geradorDANFe.gerarDAMDFe();
            } else {
                MensagemUtil.mensagemGrande("<html><h2>Mdfe ainda não possui o XML, favor consultar o registro<h2></html>");
            }
        } catch (IOException ex) {
            MensagemUtil.mensagemGrande("XML do MDFe não localizado");
            DialogExcecao.show(ex);
        }

    }

}
