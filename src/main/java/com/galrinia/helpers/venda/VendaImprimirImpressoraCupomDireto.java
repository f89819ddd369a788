/*
 * Sends an already filled JasperReports document straight to the coupon printer with print and
 * page dialogs turned off. It returns FALSE when no printer name is set and lets export errors
 * reach the caller as JRException.
 */
package com.galrinia.helpers.venda;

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

public class VendaImprimirImpressoraCupomDireto {

    /**
     * Unlike the private helpers in VendaImprimirFichaProduto, this method does not wrap
     * JRException, so the caller must handle it.
     */
    public static Boolean imprimir(JasperPrint printer) throws JRException {

            String impressora = FormPrincipal.PARAMETRO_SISTEMA.getImpressoraCupons();
            
            // A null or empty name is logged with the current stack trace and nothing is sent.
            if (impressora == null || impressora.equals("")) {
                ManipularFile.gravaLogErroPdv("A impressora estava vazia", Thread.currentThread().getStackTrace());
                return Boolean.FALSE;
            }

            long start = System.currentTimeMillis();
            PrintServiceAttributeSet parametroImpressora = new HashPrintServiceAttributeSet();
            // Each double quote in the configured name is replaced by a backslash before the name
            // is used as the printer name.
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

            System.err.println("Printing time : " + (System.currentTimeMillis() - start));
            return Boolean.TRUE;
    }

}
