/*
 * Fills the compiled correction-letter Jasper report from an event XML string, then either shows
 * it in the shared report viewer dialog or sends it straight to the printer, and can also export a
 * given print to PDF and open it. Both fill paths build the same data source and parameters: the
 * XML is read as UTF-8 bytes, each infEvento node under envEvento/evento becomes a report row, and
 * the logo path goes in as the "Logo" parameter. Each method catches its own errors, shows them in
 * a message box and prints them, so callers get no exception back.
 */
package com.galrinia.helpers.nfe;

import com.galrinia.formulario.relatorio.FormVisualizaDANFe;
import com.galrinia.formulario.util.FormAguarde;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.PathAplicacao;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.util.HashMap;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperPrintManager;
import net.sf.jasperreports.engine.data.JRXmlDataSource;

public class GeradorDACCe {

	/**
	 * Event XML used as the report data source; it must be non-null before gerarDANFe or
	 * imprimirDANFe runs, since getBytes is called on it directly.
	 */
	private String xmlDANFe;
	/**
	 * Base name of the PDF written by exportar4PDF, which adds the .pdf extension itself.
	 */
	private String nomeArquivo;
	
	public GeradorDACCe(String xmlDANFe, String nomeArquivo) {
		this.xmlDANFe = xmlDANFe;
		this.nomeArquivo = nomeArquivo;
	}
	
	/* Método responsável por chamar o relatório jasper com logo e parametros */
	public void gerarDANFe() {
		try {			
			InputStream stream = new ByteArrayInputStream(xmlDANFe.getBytes("utf-8"));
			String relatorio = PathAplicacao.path() + File.separator + "Relatorios" +File.separator+"DANFe"+ File.separator.toString()+ "DFCCe.jasper";		
			// The XPath selects the infEvento nodes, one report record each; an XML with no node
			// at that path gives an empty data source.
			JRXmlDataSource xml = new JRXmlDataSource(stream,"/envEvento/evento/infEvento");
			HashMap mapa = new HashMap();
			mapa.put("Logo", PathAplicacao.path() + File.separator + "Relatorios" +File.separator+"DANFe"+File.separator+"logo-nfe.png");
			JasperPrint jp = JasperFillManager.fillReport(relatorio,mapa, xml);
			
			JDialog janela = FormVisualizaDANFe.getInstancia();
			// The title is set on the shared viewer instance before the filled report is loaded
			// into it.
			FormVisualizaDANFe.frameInterno.setTitle("Visualizador de DACCe");
			FormVisualizaDANFe.lbTituloRelatorio.setText("Visualizador de DACCe");

			FormVisualizaDANFe.getInstancia(). chamarRelatorio(jp);
			ChamarDialog.chamar(janela, false);	
					    
		}catch(Exception e) {
			// Stops keeping the waiting dialog on top so that the error box can appear above it.
			FormAguarde.getInstancia().setAlwaysOnTop(false);
			 MensagemUtil.mensagemGrande("Ocorreu um erro ao gerar o DANFe da NFe, informar o administrador do sistema\n" + e.getMessage(),
					 "Erro ao gerar arquivo DANFe da NFe", JOptionPane.ERROR_MESSAGE);
			 System.out.println(this.getClass() + " - " + e.getMessage());
		}		
	 }
	
	public void imprimirDANFe() {
		try {			
			InputStream stream = new ByteArrayInputStream(xmlDANFe.getBytes("utf-8"));
			String relatorio = PathAplicacao.path() + File.separator + "Relatorios" +File.separator+"DANFe"+ File.separator.toString()+ "DFCCe.jasper";		
			JRXmlDataSource xml = new JRXmlDataSource(stream,"/envEvento/evento/infEvento");
			HashMap mapa = new HashMap();
			mapa.put("Logo", PathAplicacao.path() + File.separator + "Relatorios" +File.separator+"DANFe"+File.separator+"logo-nfe.png");
			JasperPrint jp = JasperFillManager.fillReport(relatorio,mapa, xml);
			
			// Boolean.FALSE tells JasperPrintManager to print to the default printer without
			// opening the print dialog.
			JasperPrintManager.printReport(jp, Boolean.FALSE);
				
		}catch(Exception e) {
			FormAguarde.getInstancia().setAlwaysOnTop(false);
			 MensagemUtil.mensagemGrande("Ocorreu um erro ao gerar o DANFe da NFe, informar o administrador do sistema\n" + e.getMessage(),
					 "Erro ao gerar arquivo DANFe da NFe", JOptionPane.ERROR_MESSAGE);
			 System.out.println(this.getClass() + " - " + e.getMessage());
		}		
	 }
	
	 public void exportar4PDF(JasperPrint arquivoExportar) {

		try {
				
			// The PDF goes to a fixed Temp folder and is named after nomeArquivo, so a null name
			// produces null.pdf.
			JasperExportManager.exportReportToPdfFile(arquivoExportar, "C:/opt/GalriNia/NFe/Temp/"  + this.nomeArquivo + ".pdf");
			// Opens the written file through the Windows cmd start command, which launches the
			// system's default PDF viewer.
			Runtime.getRuntime().exec("cmd /c start C:/opt/GalriNia/NFe/Temp/" + this.nomeArquivo + ".pdf");
			
		} catch (Exception ex) {
			MensagemUtil.mensagemGrande("Ocorreu um erro ao exportar o DANFe da NFe, informar o administrador do sistema\n" + ex.getMessage(),
					"Erro ao exportar arquivo DANFe da NFe", JOptionPane.ERROR_MESSAGE);
			System.out.println(this.getClass() + " - " + ex.getMessage());
		}
	}

	public String getXmlDANFe() {
		return xmlDANFe;
	}

	public void setXmlDANFe(String xmlDANFe) {
		this.xmlDANFe = xmlDANFe;
	}

	public String getNomeArquivo() {
		return nomeArquivo;
	}

	public void setNomeArquivo(String nomeArquivo) {
		this.nomeArquivo = nomeArquivo;
	}
	
}
