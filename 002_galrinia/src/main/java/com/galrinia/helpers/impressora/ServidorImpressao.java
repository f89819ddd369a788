/*
 * Sends filled JasperReports documents straight to a configured printer with no page or print
 * dialog, through five static methods that differ mainly in which setting of the global
 * FormPrincipal.PARAMETRO_SISTEMA they read (getImpressoraRelatorios, getImpressoraCupons,
 * getImpressoraPedido, getImpressoraCozinha, getImpressoraEtiqueta). Each method returns FALSE
 * when its printer name is blank. Otherwise it wraps the name in a PrinterName attribute set,
 * passes that and the JasperPrint to a new JRPrintServiceExporter, and returns TRUE once the
 * export returns. A JRException is logged, its message is shown to the user, and FALSE is
 * returned. The methods share only the logger and the global settings they read.
 */
package com.galrinia.helpers.impressora;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.MensagemUtil;

import javax.print.attribute.HashPrintServiceAttributeSet;
import javax.print.attribute.PrintServiceAttributeSet;
import javax.print.attribute.standard.PrinterName;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.export.JRPrintServiceExporter;
import net.sf.jasperreports.export.SimpleExporterInput;
import net.sf.jasperreports.export.SimplePrintServiceExporterConfiguration;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ServidorImpressao {

        /**
         * Shared by all five methods; each of them logs export failures here.
         */
        private static final Logger log = LoggerFactory.getLogger(ServidorImpressao.class);

        /**
         * Prints on the report printer. Unlike the other methods, it also tells the user with an
         * error dialog when no printer is configured. Returns TRUE once exportReport returns, and
         * FALSE on a blank setting or a JRException; any other exception reaches the caller.
         */
        public static Boolean imprimir(JasperPrint printer) {
            try {
                log.info("Imprimindo relatório");
                // Read on every call, so each print uses the current value of the global setting.
                String impressora = FormPrincipal.PARAMETRO_SISTEMA.getImpressoraRelatorios();

                // isBlank treats null, empty and whitespace-only names alike; for example, "  "
                // stops here with FALSE and never reaches the exporter.
                if (StringUtils.isBlank(impressora)) {
                    log.info("A impressora de relatórios não foi configurada :(");
                    DialogExcecao.showErrorPequeno("A impressora de relatórios não foi configurada :('");
                    return Boolean.FALSE;
                }

                log.info("Imprimindo na impressora: {}", impressora);

                final long tempoInicioImpressao = System.currentTimeMillis();

                PrintServiceAttributeSet parametroImpressora = new HashPrintServiceAttributeSet();
                // The attribute set holds only the printer name, and the exporter uses it to pick
                // the matching print service. A name that matches no installed printer surfaces as
                // a JRException from exportReport.
                parametroImpressora.add(new PrinterName(impressora.replace("\"", "\\"), null));

                // A new exporter is built on each call, so separate prints never share exporter
                // input or configuration.
                JRPrintServiceExporter exporter = new JRPrintServiceExporter();
                exporter.setExporterInput(new SimpleExporterInput(printer));

                SimplePrintServiceExporterConfiguration configuration = new SimplePrintServiceExporterConfiguration();
                configuration.setPrintServiceAttributeSet(parametroImpressora);
                // Both dialogs are switched off so the job goes out without user interaction;
                // turning them on would make the call wait for the user.
                configuration.setDisplayPageDialog(false);
                configuration.setDisplayPrintDialog(false);
                exporter.setConfiguration(configuration);


                // Blocks until JasperReports has handed the pages to the print service; TRUE is
                // reported only after it returns.
                exporter.exportReport();
                return Boolean.TRUE;
            } catch (JRException ex) {
                log.error("Erro ao imprimir relatório", ex);
                MensagemUtil.mensagemGrande(ex.getMessage());
                return Boolean.FALSE;
            }
        }

        /**
         * Same flow as imprimir, but for the printer from getImpressoraCupons. A blank setting is
         * only logged, with no dialog, and returns FALSE.
         */
        public static Boolean imprimirCupom(JasperPrint printer) {
            try {
                String impressora = FormPrincipal.PARAMETRO_SISTEMA.getImpressoraCupons();

                if (StringUtils.isBlank(impressora)) {
                    log.info("A impressora de relatórios não foi configurada :(");
                    return Boolean.FALSE;
                }

                log.info("Imprimindo na impressora: {}", impressora);

                final long tempoInicioImpressao = System.currentTimeMillis();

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
                return Boolean.TRUE;
            } catch (JRException ex) {
                log.error("Erro ao imprimir relatório", ex);
                MensagemUtil.mensagemGrande(ex.getMessage());
                return Boolean.FALSE;
            }
        }

        /**
         * Same flow for the printer from getImpressoraPedido. A blank setting returns FALSE with
         * only a log line, and the chosen printer name is not logged.
         */
        public static Boolean imprimirPedido(JasperPrint printer) {
            try {
                log.info("Imprimindo pedido");
                String impressora = FormPrincipal.PARAMETRO_SISTEMA.getImpressoraPedido();

                if (StringUtils.isBlank(impressora)) {
                    log.info("A impressora de relatórios não foi configurada :(");
                    return Boolean.FALSE;
                }

                final long tempoInicioImpressao = System.currentTimeMillis();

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
                return Boolean.TRUE;
            } catch (JRException ex) {
                log.error("Erro ao imprimir relatório", ex);
                MensagemUtil.mensagemGrande(ex.getMessage());
                return Boolean.FALSE;
            }
        }

        /**
         * Same flow for getImpressoraCozinha. A blank setting returns FALSE after only a log line,
         * while export errors are shown to the user as in the other methods.
         */
        public static Boolean imprimirCozinha(JasperPrint printer) {
            try {
                String impressora = FormPrincipal.PARAMETRO_SISTEMA.getImpressoraCozinha();

                if (StringUtils.isBlank(impressora)) {
                    log.info("A impressora de relatórios não foi configurada :(");
                    return Boolean.FALSE;
                }

                final long tempoInicioImpressao = System.currentTimeMillis();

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
                return Boolean.TRUE;
            } catch (JRException ex) {
                log.error("Erro ao imprimir relatório", ex);
                MensagemUtil.mensagemGrande(ex.getMessage());
                return Boolean.FALSE;
            }
        }

        /**
         * Same flow for getImpressoraEtiqueta, with the same FALSE results on a blank setting or a
         * JRException.
         */
        public static Boolean imprimirEtiqueta(JasperPrint printer) {
            try {
                String impressora = FormPrincipal.PARAMETRO_SISTEMA.getImpressoraEtiqueta();

                if (StringUtils.isBlank(impressora)) {
                    log.info("A impressora de relatórios não foi configurada :(");
                    return Boolean.FALSE;
                }

                final long tempoInicioImpressao = System.currentTimeMillis();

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
                return Boolean.TRUE;
            } catch (JRException ex) {
                log.error("Erro ao imprimir relatório", ex);
                MensagemUtil.mensagemGrande(ex.getMessage());
                return Boolean.FALSE;
            }
        }
    }
