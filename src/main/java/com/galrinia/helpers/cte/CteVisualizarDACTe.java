/*
 * Opens the DACTe viewer for a CT-e. When the record has an XML path, it reads that file with
 * CteLerXml and passes the text, with a file name built from the access key, to GeradorDACTe.
 * Otherwise it tells the user to consult the record first.
 */
package com.galrinia.helpers.cte;

import com.galrinia.modelo.CteObj;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.MensagemUtil;

import java.io.IOException;

import org.apache.commons.lang3.StringUtils;

public class CteVisualizarDACTe {

	public void visualizar(CteObj cte) {
		try {
			if (StringUtils.isNotBlank(cte.getLocalizacaoXml())) {
				CteLerXml cteLerXml = new CteLerXml();
				String xmlNFe = cteLerXml.lerXML(cte.getLocalizacaoXml());
				System.out.println(xmlNFe);
				GeradorDACTe geradorDANFe = new GeradorDACTe(cte, xmlNFe, cte.getChaveCte() + ".xml");
				geradorDANFe.gerarDACTe();
			} else {
				MensagemUtil.mensagemGrande("<html><h2>Cte ainda não possui o XML, favor consultar o registro<h2></html>");
			}
		} catch (IOException ex) {
			DialogExcecao.show(ex);
		}
	}

}
