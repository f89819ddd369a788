/*
 * Sends an already filled JasperPrint straight to the coupon printer named in the system
 * parameters, with the page and print dialogs turned off. If no name is configured it returns
 * FALSE and sends nothing; export failures propagate as JRException to the caller, which handles
 * them.
 */
package com.galrinia.helpers.venda;

import com.galrinia.formulario.FormPrincipal;

import javax.print.attribute.HashPrintServiceAttributeSet;
import javax.print.attribute.PrintServiceAttributeSet;
import javax.print.attribute.standard.PrinterName;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.export.JRPrintServiceExporter;
import net.sf.jasperreports.export.SimpleExporterInput;
import net.sf.jasperreports.export.SimplePrintServiceExporterConfiguration;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VendaImprimirImpressoraCupomDireto {
    private static final Logger log = LoggerFactory.getLogger(VendaImprimirImpressoraCupomDireto.class);

    /**
     * Imprimindo diretamente enviando o comando para a impressora sem mostar o Jasper
     * @throws JRException
     */
    public static Boolean imprimir(JasperPrint printer) throws JRException {

        // The name is read on every call, so a change to the parameter takes effect at the next
        // print.
        String impressora = FormPrincipal.PARAMETRO_SISTEMA.getImpressoraCupons();

        if (impressora == null || impressora.equals("")) {
            log.info("A impressora estava vazia", Thread.currentThread().getStackTrace());
            return Boolean.FALSE;
        }else{
            long start = System.currentTimeMillis();

            PrintServiceAttributeSet parametroImpressora = new HashPrintServiceAttributeSet();

            // As in the other print helpers, each double quote in the name is replaced by a
            // backslash before the print service is looked up.
            parametroImpressora.add(new PrinterName(impressora.replace("\"", "\\"), null));
            log.info("Final " + (impressora.replace("\"", "\\")));

            JRPrintServiceExporter exporter = new JRPrintServiceExporter();

            exporter.setExporterInput(new SimpleExporterInput(printer));

            SimplePrintServiceExporterConfiguration configuration = new SimplePrintServiceExporterConfiguration();
            configuration.setPrintServiceAttributeSet(parametroImpressora);
            // With both dialogs off, the job goes straight to the named printer without asking the
            // user.
            configuration.setDisplayPageDialog(false);
            configuration.setDisplayPrintDialog(false);

            exporter.setConfiguration(configuration);

            exporter.exportReport();

            // Logs the elapsed milliseconds, measured from just before the printer attributes were
            // built until the export returned.
            log.info("Printing time : " + (System.currentTimeMillis() - start));
            return Boolean.TRUE;
        }
    }
}
