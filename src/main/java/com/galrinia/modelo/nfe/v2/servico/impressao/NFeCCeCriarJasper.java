/*
 * Builds a filled JasperPrint for a correction-letter event from an XML string, using the
 * DFCCe.jasper template in the application's Relatorios/DANFe folder. Each node matched by the
 * XPath becomes one report record. The report also receives the path of the NFe logo file, the
 * company's own logo and the default locale as parameters. Encoding and fill errors are thrown to
 * the caller.
 */
package com.galrinia.modelo.nfe.v2.servico.impressao;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.util.PathAplicacao;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRXmlDataSource;

public class NFeCCeCriarJasper {

	public static JasperPrint criar(String xml) throws UnsupportedEncodingException, JRException {

		// The XML is turned into UTF-8 bytes so the data source can parse it from memory; Java
		// always supports UTF-8, so the declared UnsupportedEncodingException does not arise from
		// this name.
		InputStream stream = new ByteArrayInputStream(xml.getBytes("UTF-8"));
		String docPrint = PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "DANFe" + File.separator + "DFCCe.jasper";

		Map<String, Object> param = new HashMap<>();
		param.put("Logo", PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "DANFe" + File.separator + "logo-nfe.png");
		param.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
		param.put("REPORT_LOCALE", Locale.getDefault());

		// Field expressions in the template are read relative to each detEvento node selected
		// here.
		JRXmlDataSource ds = new JRXmlDataSource(stream, "/procEventoNFe/evento/infEvento/detEvento");

		JasperPrint jasper = JasperFillManager.fillReport(docPrint, param, ds);

		return jasper;
	}

}
