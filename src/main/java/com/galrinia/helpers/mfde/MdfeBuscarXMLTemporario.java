/*
 * Loads a saved MDF-e submission XML from the Temp subfolder of the configured storage folder and
 * unmarshals it into a TEnviMDFe. It returns null after showing a dialog when the file is absent
 * or reading fails.
 */
package com.galrinia.helpers.mfde;

import br.com.swconsultoria.mdfe.schema_300.enviMDFe.TEnviMDFe;
import br.com.swconsultoria.mdfe.util.XmlMdfeUtil;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.util.DialogExcecao;

import java.io.File;

public class MdfeBuscarXMLTemporario {

    public static TEnviMDFe buscar(String nomeXML) {
        TEnviMDFe enviMdfe = null;
        try {
            System.out.println("Buscando xml da Mdfe");
            // For nomeXML "abc" the path is the storage folder, then Temp, then abc.xml; callers
            // pass the name without extension.
            File arquivo = new File(FormPrincipal.EMPRESA_CONFIGURACAO.getMdfePastaArmazenarXML() + File.separator + "Temp" + File.separator + nomeXML + ".xml");

            if (!arquivo.exists()) {
                DialogExcecao.showError("XML do Mdfe não localizado");
            } else {
                enviMdfe = XmlMdfeUtil.xmlToObject(XmlMdfeUtil.leXml(arquivo.getAbsolutePath()), TEnviMDFe.class);
            }

        } catch (Exception e) {
            DialogExcecao.show(e);
        }

        return enviMdfe;
    }

}
