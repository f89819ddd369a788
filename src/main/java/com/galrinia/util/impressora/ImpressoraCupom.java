/*
 * Sends an already filled JasperReports print straight to the receipt printer named in the system
 * parameters, with no page or print dialog. imprimir reads the printer name from
 * FormPrincipal.PARAMETRO_SISTEMA, logs an error and returns false when it is missing, and
 * otherwise builds a print-service attribute set with that name and passes it to a
 * JRPrintServiceExporter. It returns true once the export finishes, while a JRException from the
 * export goes to the caller instead of becoming false.
 */
package com.galrinia.util.impressora;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.util.ManipularFile;

import javax.print.attribute.HashPrintServiceAttributeSet;
import javax.print.attribute.PrintServiceAttributeSet;
import javax.print.attribute.standard.PrinterName;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.export.JRPrintServiceExporter;
import net.sf.jasperreports.export.SimpleExporterInput;
import net.sf.jasperreports.export.SimplePrintServiceExporterConfiguration;

public class ImpressoraCupom {
    public static Boolean imprimir(JasperPrint printer) throws JRException {
        String impressora = FormPrincipal.PARAMETRO_SISTEMA.getImpressoraCupons();
        // Only null and the exact empty string are rejected, so a name made only of spaces goes on
        // to the exporter.
        if (impressora == null || impressora.equals("")) {
            ManipularFile.gravaLogErroPdv("A impressora estava vazia", Thread.currentThread().getStackTrace());
            return false;
        }
        long start = System.currentTimeMillis();
        PrintServiceAttributeSet parametroImpressora = new HashPrintServiceAttributeSet();
        // Every double quote in the configured name becomes a backslash before it is used as the
        // printer name, so "Cupom" in quotes is looked up as \Cupom\; the locale is left null.
        parametroImpressora.add(new PrinterName(impressora.replace("\"", "\\"), null));
        System.out.println("Final " + impressora.replace("\"", "\\"));
        JRPrintServiceExporter exporter = new JRPrintServiceExporter();
        exporter.setExporterInput(new SimpleExporterInput(printer));
        SimplePrintServiceExporterConfiguration configuration = new SimplePrintServiceExporterConfiguration();
        configuration.setPrintServiceAttributeSet(parametroImpressora);
        configuration.setDisplayPageDialog(false);
        configuration.setDisplayPrintDialog(false);
        exporter.setConfiguration(configuration);
        exporter.exportReport();
        // Elapsed milliseconds since start, covering attribute setup and the export itself.
        System.err.println("Printing time : " + (System.currentTimeMillis() - start));
        return true;
    }
}
