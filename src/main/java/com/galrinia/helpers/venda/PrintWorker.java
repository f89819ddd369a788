/*
 * Prints a filled Jasper report on the coupon printer named in the system parameters, as a
 * SwingWorker so the export runs off the Swing event thread. doInBackground returns true after the
 * export. When no printer name is set, it writes a PDV error log and returns false. done runs
 * after that, fetches the result and prints the stack trace of any failure.
 */
package com.galrinia.helpers.venda;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.util.ManipularFile;

import java.util.concurrent.ExecutionException;

import javax.print.attribute.HashPrintServiceAttributeSet;
import javax.print.attribute.PrintServiceAttributeSet;
import javax.print.attribute.standard.PrinterName;
import javax.swing.SwingWorker;

import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.export.JRPrintServiceExporter;
import net.sf.jasperreports.export.SimpleExporterInput;
import net.sf.jasperreports.export.SimplePrintServiceExporterConfiguration;

public class PrintWorker extends SwingWorker<Boolean,Void> {

    /**
     * The report to print, fixed at construction and used by one background run.
     */
    private final JasperPrint printer;

    public PrintWorker(JasperPrint printer) {
        this.printer = printer;
    }

    @Override
    protected Boolean doInBackground() throws Exception {

        String impressora = FormPrincipal.PARAMETRO_SISTEMA.getImpressoraCupons();

        // A null or empty printer name skips the export and goes to the log at the end.
        if(impressora != null && ! impressora.isEmpty() ) {

            final long start = System.currentTimeMillis();
            final PrintServiceAttributeSet parametroImpressora = new HashPrintServiceAttributeSet();
            // The printer is chosen by name through a PrinterName attribute; each double quote in
            // the stored name is passed as a backslash.
            parametroImpressora.add(new PrinterName(impressora.replace("\"", "\\"), null));

            final JRPrintServiceExporter exporter = new JRPrintServiceExporter();
            exporter.setExporterInput(new SimpleExporterInput(printer));
            final SimplePrintServiceExporterConfiguration configuration = new SimplePrintServiceExporterConfiguration();
            configuration.setPrintServiceAttributeSet(parametroImpressora);
            // Both dialogs are off, so printing goes straight to the named printer without any
            // user step.
            configuration.setDisplayPageDialog(false);
            configuration.setDisplayPrintDialog(false);
            exporter.setConfiguration(configuration);
            exporter.exportReport();
            // Elapsed export time in milliseconds, written to standard error.
            System.err.println("Printing time: " + (System.currentTimeMillis() - start));

            return Boolean.TRUE;
        }

        ManipularFile.gravaLogErroPdv("A impressora estava vazia",Thread.currentThread().getStackTrace());
        return Boolean.FALSE;
    }

    @Override
    protected void done() {
        try {
            // get() rethrows an exception from doInBackground wrapped in ExecutionException; the
            // Boolean itself is not used.
            Boolean b = get();
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
        }
    }
}
