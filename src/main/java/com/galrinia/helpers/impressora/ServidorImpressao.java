/*
 * Sends a filled JasperReports document straight to a named system printer, with one static method
 * for each configured printer. Each method reads its printer name from the shared parameters in
 * FormPrincipal.PARAMETRO_SISTEMA. When that name is null or empty, it shows a dialog, writes a
 * log entry and stops. Otherwise it builds a print-service attribute set naming that printer and
 * passes it, with the document, to a JRPrintServiceExporter that shows no page or print dialog.
 * The methods differ only in which parameter getter they read; each returns TRUE after export, or
 * FALSE on a missing name or a JRException.
 */
package com.galrinia.helpers.impressora;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.ManipularFile;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.erro.ErroERPUtil;

import javax.print.attribute.HashPrintServiceAttributeSet;
import javax.print.attribute.PrintServiceAttributeSet;
import javax.print.attribute.standard.PrinterName;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.export.JRPrintServiceExporter;
import net.sf.jasperreports.export.SimpleExporterInput;
import net.sf.jasperreports.export.SimplePrintServiceExporterConfiguration;

public class ServidorImpressao {

    /**
     * Prints to the printer named by getImpressoraRelatorios. The name is read on every call, so a
     * change to the shared parameters takes effect on the next print. Only JRException is caught:
     * any other runtime exception from the parameter lookup or the export reaches the caller
     * instead of a FALSE return.
     */
    public static Boolean imprimir(final JasperPrint printer) {
        try {
            final String impressora = FormPrincipal.PARAMETRO_SISTEMA.getImpressoraRelatorios();
            // Null is tested first so equals is never called on a null name. A name made only of
            // spaces passes this check and reaches the exporter unchanged.
            if (impressora == null || impressora.equals("")) {
                DialogExcecao.showError("A impressora de relatórios não foi configurada :('");
                // The current thread's stack trace goes into the log entry, so it records where
                // the missing setting was detected.
                ManipularFile.gravaLogErroPdv("A impressora de relatórios não foi configurada :('", Thread.currentThread().getStackTrace());
                return Boolean.FALSE;
            }

            System.currentTimeMillis();

            PrintServiceAttributeSet parametroImpressora = new HashPrintServiceAttributeSet();
            // Every double quote in the configured name is replaced by a backslash before it
            // becomes the PrinterName; a stored value a"b becomes a\b. A null locale means the
            // name's language is taken as the default locale.
            parametroImpressora.add(new PrinterName(impressora.replace("\"", "\\"), null));

            JRPrintServiceExporter exporter = new JRPrintServiceExporter();
            // The single JasperPrint passed in is the only input, so one call prints exactly the
            // pages already filled into that document.
            exporter.setExporterInput(new SimpleExporterInput(printer));

            SimplePrintServiceExporterConfiguration configuration = new SimplePrintServiceExporterConfiguration();
            configuration.setPrintServiceAttributeSet(parametroImpressora);
            // With both dialogs off, export goes straight to the printer matched by the attribute
            // set, with no user interaction. The exporter reports failures, such as finding no
            // matching print service, by throwing JRException, which the catch below handles.
            configuration.setDisplayPageDialog(false);
            configuration.setDisplayPrintDialog(false);

            exporter.setConfiguration(configuration);
            exporter.exportReport();

        } catch (JRException ex) {
            // The exception is recorded through ErroERPUtil and its message is shown to the user
            // before FALSE is returned. Callers therefore only need to check the return value, not
            // report the error themselves.
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(ex);
            MensagemUtil.mensagemGrande(ex.getMessage());
            return Boolean.FALSE;
        }
        // Reached only when exportReport returned without throwing.
        return Boolean.TRUE;
    }

    /**
     * Same steps as imprimir, but the printer name comes from getImpressoraCupons. The literal
     * false returned on a missing name autoboxes to the same Boolean.FALSE that the other paths
     * return.
     */
    public static Boolean imprimirCupom(final JasperPrint printer) {
        try {

            final String impressora = FormPrincipal.PARAMETRO_SISTEMA.getImpressoraCupons();

            if (impressora == null || impressora.equals("")) {
                DialogExcecao.showError("A impressora de relatórios não foi configurada :('");
                ManipularFile.gravaLogErroPdv("A impressora de relatórios não foi configurada :('", Thread.currentThread().getStackTrace());
                return false;
            }

            System.currentTimeMillis();

            PrintServiceAttributeSet parametroImpressora = new HashPrintServiceAttributeSet();
            parametroImpressora.add(new PrinterName(impressora.replace("\"", "\\"), null));

            JRPrintServiceExporter exporter = new JRPrintServiceExporter();
            exporter.setExporterInput(new SimpleExporterInput(printer));

            SimplePrintServiceExporterConfiguration configuration = new SimplePrintServiceExporterConfiguration();
            configuration.setPrintServiceAttributeSet(parametroImpressora);
            configuration.setDisplayPageDialog(false);
            configuration.setDisplayPrintDialog(false);

            exporter.setConfiguration(configuration);
            exporter.exportReport();

        } catch (JRException ex) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(ex);
            MensagemUtil.mensagemGrande(ex.getMessage());
            return Boolean.FALSE;
        }
        return Boolean.TRUE;

    }

    /**
     * Same steps as imprimir, with the printer name taken from getImpressoraPedido and the same
     * TRUE/FALSE outcomes.
     */
    public static Boolean imprimirPedido(final JasperPrint printer) {
        try {

            final String impressora = FormPrincipal.PARAMETRO_SISTEMA.getImpressoraPedido();
            if (impressora == null || impressora.equals("")) {
                DialogExcecao.showError("A impressora de relatórios não foi configurada :('");
                ManipularFile.gravaLogErroPdv("A impressora de relatórios não foi configurada :('", Thread.currentThread().getStackTrace());
                return Boolean.FALSE;
            }

            System.currentTimeMillis();

            PrintServiceAttributeSet parametroImpressora = new HashPrintServiceAttributeSet();
            parametroImpressora.add(new PrinterName(impressora.replace("\"", "\\"), null));

            JRPrintServiceExporter exporter = new JRPrintServiceExporter();
            exporter.setExporterInput(new SimpleExporterInput(printer));

            SimplePrintServiceExporterConfiguration configuration = new SimplePrintServiceExporterConfiguration();
            configuration.setPrintServiceAttributeSet(parametroImpressora);
            configuration.setDisplayPageDialog(false);
            configuration.setDisplayPrintDialog(false);

            exporter.setConfiguration(configuration);
            exporter.exportReport();

        } catch (JRException ex) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(ex);
            MensagemUtil.mensagemGrande(ex.getMessage());
            return Boolean.FALSE;
        }
        return Boolean.TRUE;
    }

    /**
     * Same steps as imprimir, with the printer name taken from getImpressoraCozinha and the same
     * TRUE/FALSE outcomes.
     */
    public static Boolean imprimirCozinha(final JasperPrint printer) {
        try {

            final String impressora = FormPrincipal.PARAMETRO_SISTEMA.getImpressoraCozinha();
            if (impressora == null || impressora.equals("")) {
                DialogExcecao.showError("A impressora de relatórios não foi configurada :('");
                ManipularFile.gravaLogErroPdv("A impressora de relatórios não foi configurada :('", Thread.currentThread().getStackTrace());
                return Boolean.FALSE;
            }

            System.currentTimeMillis();

            PrintServiceAttributeSet parametroImpressora = new HashPrintServiceAttributeSet();
            parametroImpressora.add(new PrinterName(impressora.replace("\"", "\\"), null));

            JRPrintServiceExporter exporter = new JRPrintServiceExporter();
            exporter.setExporterInput(new SimpleExporterInput(printer));

            SimplePrintServiceExporterConfiguration configuration = new SimplePrintServiceExporterConfiguration();
            configuration.setPrintServiceAttributeSet(parametroImpressora);
            configuration.setDisplayPageDialog(false);
            configuration.setDisplayPrintDialog(false);

            exporter.setConfiguration(configuration);
            exporter.exportReport();

        } catch (JRException ex) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(ex);
            MensagemUtil.mensagemGrande(ex.getMessage());
            return Boolean.FALSE;
        }
        return Boolean.TRUE;
    }

    /**
     * Same steps as imprimir, with the printer name taken from getImpressoraEtiqueta. Its log
     * entry for a missing name uses its own text, separate from the dialog message.
     */
    public static Boolean imprimirEtiqueta(final JasperPrint printer) {
        try {

            final String impressora = FormPrincipal.PARAMETRO_SISTEMA.getImpressoraEtiqueta();

            if (impressora == null || impressora.equals("")) {
                DialogExcecao.showError("A impressora de relatórios não foi configurada :('");
                ManipularFile.gravaLogErroPdv("A impressora de etiquetas não foi configurada :('", Thread.currentThread().getStackTrace());
                return false;
            }

            System.currentTimeMillis();

            PrintServiceAttributeSet parametroImpressora = new HashPrintServiceAttributeSet();
            parametroImpressora.add(new PrinterName(impressora.replace("\"", "\\"), null));

            JRPrintServiceExporter exporter = new JRPrintServiceExporter();
            exporter.setExporterInput(new SimpleExporterInput(printer));

            SimplePrintServiceExporterConfiguration configuration = new SimplePrintServiceExporterConfiguration();
            configuration.setPrintServiceAttributeSet(parametroImpressora);
            configuration.setDisplayPageDialog(false);
            configuration.setDisplayPrintDialog(false);

            exporter.setConfiguration(configuration);
            exporter.exportReport();

        } catch (JRException ex) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(ex);
            MensagemUtil.mensagemGrande(ex.getMessage());
            return Boolean.FALSE;
        }
        return Boolean.TRUE;
    }
}
