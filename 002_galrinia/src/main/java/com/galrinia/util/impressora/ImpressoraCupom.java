/*
 * Sends an already filled JasperReports print straight to the receipt printer named in the shared
 * system parameters, with no page or print dialog. It returns FALSE without printing when no
 * printer name is set, and TRUE once the export returns; export failures propagate as JRException.
 */
package com.galrinia.util.impressora;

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

public class ImpressoraCupom {
    private static final Logger log = LoggerFactory.getLogger(ImpressoraCupom.class);
    
    public static Boolean imprimir(JasperPrint printer) throws JRException {
        log.info("Iniciando impressão");

       String impressora = FormPrincipal.PARAMETRO_SISTEMA.getImpressoraCupons();

        // An empty name is rejected by the first test, and a null name by the second, since
        // "".equals(null) is false rather than throwing.
        if("".equals(impressora) || impressora == null){
            log.error("Impressora não configurada");
            return  Boolean.FALSE;
        }

        long start = System.currentTimeMillis();

        PrintServiceAttributeSet parametroImpressora = new HashPrintServiceAttributeSet();
        // The exporter looks up a print service that matches this attribute set, so this name
        // selects which printer receives the job.
        parametroImpressora.add(new PrinterName( impressora.replace("\"", "\\"), null));

        log.info("Final " + impressora.replace("\"", "\\"));

        JRPrintServiceExporter exporter = new JRPrintServiceExporter();

        //pass the print object list
        exporter.setExporterInput(new SimpleExporterInput(printer));

        //set the configuration
        SimplePrintServiceExporterConfiguration configuration = new SimplePrintServiceExporterConfiguration();
        configuration.setPrintServiceAttributeSet(parametroImpressora);
        // With both dialogs turned off, the job goes out with no user interaction.
        configuration.setDisplayPageDialog(false);
        configuration.setDisplayPrintDialog(false);
        exporter.setConfiguration(configuration);

        //Print the reports
        exporter.exportReport();

        // Elapsed milliseconds from just before the printer lookup to the end of the export.
        log.error("Printing time : " + ( System.currentTimeMillis() - start));
        return  Boolean.TRUE;
    }

}
