/*
 * Renders a DANFe PDF from a note's XML with JasperReports and writes it to a given folder.
 */
package com.galrinia.helpers.nfe;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.util.FormAguarde;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.PathAplicacao;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.util.HashMap;

import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRXmlDataSource;

public class ExportarDANFe {

	public void exportar(String xmlDANFe,String diretorio,String nomeArquivo,int tipo){  
	
		try {  
			 
			 InputStream stream = new ByteArrayInputStream(xmlDANFe.getBytes("utf-8"));	 
			 String relatorio =  null;

			 // 0 selects the DANFe.jasper template; any other value selects DANFCe.jasper.
			 if(tipo == 0){
				 relatorio = PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "DANFe" + File.separator + "DANFe.jasper"; 
			 }else{
				 relatorio = PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "DANFe" + File.separator + "DANFCe.jasper";
			 }

			 // Each det node under nfeProc/NFe/infNFe becomes one report row, so an XML with three
			 // items fills three detail rows.
			 JRXmlDataSource xml = new JRXmlDataSource(stream,"/nfeProc/NFe/infNFe/det"); 
			 
			 HashMap mapa = new HashMap();
			 // Two parameters are passed: the path of the bundled logo image and the company's own
			 // logo.
			 mapa.put("Logo" , PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "DANFe" + File.separator + "logo-nfe.png");
			 mapa.put("LOGO_MARCA" , FormPrincipal.EMPRESA.getLogoMarca());
			 
			 JasperPrint jp = JasperFillManager.fillReport(relatorio, mapa, xml);
			
			 // A trailing ".xml" is stripped, so "nota.xml" gives "nota.pdf" and a bare key gives
			 // the key plus ".pdf".
			 JasperExportManager.exportReportToPdfFile(jp,
					 diretorio + File.separator
				 + nomeArquivo.replaceAll("\\.xml$", "") + ".pdf"); 
		 
		} catch (Exception e) {
			FormAguarde.getInstancia().setAlwaysOnTop(false);
			DialogExcecao.show(e);
		}
	} 
}
