/*
 * Fills a compiled Jasper report with no parameters and an empty data source, then exports it as a
 * PDF into the given directory under a name built from the current time. convertToPDF returns the
 * full path of the written file. On a JRException it records the error, shows a warning and
 * returns null instead, so callers must check for null before using the result.
 */
package com.galrinia.modelo.nfe.v2.servico.file.pdf;

import com.galrinia.util.erro.ErroERPUtil;
import com.galrinia.util.notification.NotifyManager;

import java.io.File;

import net.sf.jasperreports.engine.JREmptyDataSource;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.export.JRPdfExporter;
import net.sf.jasperreports.export.SimpleExporterInput;
import net.sf.jasperreports.export.SimpleOutputStreamExporterOutput;

public class JasperToPDFConverter {

	  public static String convertToPDF(JasperReport jasperReport, String outputFilePath) {
	        try {
	            // Preencher o relatório com dados vazios
	            JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, null, new JREmptyDataSource());

	            // Configurar o exportador para converter o objeto JasperPrint em um arquivo PDF
	            JRPdfExporter exporter = new JRPdfExporter();
	            exporter.setExporterInput(new SimpleExporterInput(jasperPrint));

	            // The helper returns a bare file name, not a path; the next line joins it to the
	            // directory.
	            String pdfFileName = generateUniqueFileName(outputFilePath);
	            // outputFilePath is treated as a directory. For example, a directory of /tmp and a
	            // clock reading of 123456 give /tmp/output_123456.pdf.
	            String pdfFilePath = outputFilePath + File.separator + pdfFileName;

	            exporter.setExporterOutput(new SimpleOutputStreamExporterOutput(pdfFilePath)); // Salvar o arquivo PDF

	            // Realizar a exportação
	            exporter.exportReport();

	            System.out.println("Conversão concluída. O arquivo PDF foi gerado em: " + pdfFilePath);
	            return pdfFilePath;
	        } catch (JRException e) {
					ErroERPUtil erroERPUtil = new ErroERPUtil();
					erroERPUtil.gravar(e);
	            NotifyManager.aviso("Problemas ao gravar o pdf do arquivo!\n" + e.getMessage());
	        }
	        // Reached only when filling or exporting threw a JRException.
	        return null;
	    }

	    /**
	     * Builds the name from the current time in milliseconds with an output_ prefix, so the
	     * file name changes with every millisecond of the clock.
	     */
	    private static String generateUniqueFileName(String outputFilePath) {
	        // Usa apenas o timestamp como nome de arquivo, com a extensão ".pdf"
	        String timestamp = String.valueOf(System.currentTimeMillis());
	        return "output_" + timestamp + ".pdf";
	    }

}
