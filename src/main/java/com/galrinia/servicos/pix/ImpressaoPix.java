/*
 * Prints or previews a Pix QR code payment receipt. imprimirComprovante checks the QR text and
 * then does the work on a SwingWorker background thread. When receipt printing is enabled, it
 * either sends the QR code straight to the ACBr POS printer or fills a Jasper report and sends it
 * to a configured printer. Otherwise, when exibir is true, it fills the same report and opens it
 * in a preview dialog. The filled report sits in the static field documento between the fill step
 * and the print or preview step, so each pair runs while holding the class lock.
 */
package com.galrinia.servicos.pix;

import com.galrinia.dto.PixComprovantePagamento;
import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.relatorio.FormExibeJasper;
import com.galrinia.formulario.util.FormRotina;
import com.galrinia.integracao.acbr.acbrlibpos.service.posprint.ACBrPosPrinterImprimir;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.PathAplicacao;
import com.galrinia.util.notification.NotifyManager;

import java.awt.Window;
import java.io.File;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.print.attribute.HashPrintServiceAttributeSet;
import javax.print.attribute.PrintServiceAttributeSet;
import javax.print.attribute.standard.PrinterName;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.SwingWorker;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;
import net.sf.jasperreports.engine.export.JRPrintServiceExporter;
import net.sf.jasperreports.export.SimpleExporterInput;
import net.sf.jasperreports.export.SimplePrintServiceExporterConfiguration;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ImpressaoPix {

    private static final Logger log = LoggerFactory.getLogger(ImpressaoPix.class);
    /**
     * criarComprovante writes this field, and imprimirDocumento and visualizarComprovante read it.
     * The class lock keeps another worker from overwriting it between those steps.
     */
    private static JasperPrint documento;

    /**
     * Imprime um QRCode de pagamento via Pix
     *
     * @param qrCode  Informação do qrCode
     * @param valor   Valor do pagamento
     * @param exibir  True: Para exibir a tela de pré-visualização antes de imprimir caso a opção de impressão de cupom esteja desabilitada
     */
    public static void imprimirComprovante(JComponent component, Window window, String qrCode, BigDecimal valor, boolean exibir) {
        // Null, empty and whitespace-only text all stop here, before any worker starts, so the
        // component is never disabled.
        if (StringUtils.isBlank(qrCode)) {
            NotifyManager.aviso(window, "Sem dados para impress\u00e3o");
            log.warn("QRCode n\u00e3o informado");
            return;
        }

        var worker = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() {
                FormRotina rotina = FormRotina.getInstancia();

                try {
                    // The component stays disabled for the whole background job and is re-enabled
                    // in the finally block on every path.
                    component.setEnabled(false);
                    rotina.setarFrase("Imprimindo....");

                    // If receipt printing is disabled and exibir is false, neither branch runs,
                    // and the job only shows and closes the progress message.
                    if (FormPrincipal.PARAMETRO_SISTEMA.getHabilitarImpressaoCupom()) {
                        if (FormPrincipal.EMPRESA.isAtivarImpressaoAcbrLibPosPrint()) {
                            log.info("Imprimindo QRCode diretamente pela ACBrPosPrinter");
                            ACBrPosPrinterImprimir.imprimirQrCode(qrCode, valor, false);
                        } else {
                            log.info("Criando comprovante para impress\u00e3o");
                            // The lock spans both the fill and the print, so the report that gets
                            // printed is the one this worker just filled.
                            synchronized (ImpressaoPix.class) {
                                criarComprovante(qrCode, valor);
                                imprimirDocumento(window);
                            }
                        }
                    } else if (exibir) {
                        log.info("Exibindo comprovante para visualiza\u00e7\u00e3o");
                        synchronized (ImpressaoPix.class) {
                            criarComprovante(qrCode, valor);
                            // The progress window is closed before the preview opens. The finally
                            // block closes it again, which happens after the preview call returns.
                            rotina.fechar();
                            visualizarComprovante(window);
                        }
                    }
                } catch (Exception e) {
                    log.error("Erro ao imprimir comprovante: {}", e.getMessage());
                    NotifyManager.aviso(window, "Erro ao imprimir comprovante de Pix\n" + e.getMessage());
                    throw new NegocioException("Erro ao imprimir comprovante de Pix\n" + e.getMessage());
                } finally {
                    rotina.fechar();
                    component.setEnabled(true);
                }
                return null;
            }
        };
        worker.execute();
    }

    private static void criarComprovante(String qrCode, BigDecimal valor) {
        try {
            // Two separate random numbers go into the record alongside the QR text and the value.
            var registro = new PixComprovantePagamento(qrCode, gerarNumeroRandomico(), valor, gerarNumeroRandomico());

            Map<String, Object> parametros = new HashMap<>();
            // PIX_TEXTO is set to true before montarParametros adds the record's own parameters to
            // the same map.
            parametros.put("PIX_TEXTO", true);

            registro.montarParametros(parametros);

            // The report is loaded from <application
            // path>/Relatorios/venda/cupom/ComprovantePagamentoPix.jasper and filled with a
            // one-record data source.
            documento = JasperFillManager.fillReport(
                PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "venda" + File.separator + "cupom" + File.separator + "ComprovantePagamentoPix.jasper",
                parametros,
                new JRBeanCollectionDataSource(Collections.singletonList(registro))
            );

            log.info("Comprovante criado com sucesso");
        } catch (JRException e) {
            log.error("Erro ao criar comprovante: {}", e.getMessage());
            throw new NegocioException("Erro ao criar comprovante de Pix\n" + e.getMessage());
        }
    }

    private static void visualizarComprovante(Window window) {
        JDialog janela = FormExibeJasper.getInstancia();
        var dataVenda = LocalDate.now();

        // The file name uses two-digit day and month followed by the full year. For example, day 5
        // of month 3 gives COMPROVANTE_PIX_05_03_ plus the four-digit year.
        FormExibeJasper.NOME_PDF = String.format("COMPROVANTE_PIX_%02d_%02d_%d",
            dataVenda.getDayOfMonth(),
            dataVenda.getMonthValue(),
            dataVenda.getYear()
        );

        FormExibeJasper.lbTituloRelatorio.setText("VISUALIZA\u00c7\u00c3O E IMPRESS\u00c3O DE COMPROVANTE");
        // The report must be handed to the viewer before the dialog is shown, so it opens already
        // loaded.
        FormExibeJasper.getInstancia().chamarRelatorio(documento);
        ChamarDialog.chamar(janela, true);
        log.info("Comprovante exibido para visualiza\u00e7\u00e3o");
    }

    private static void imprimirDocumento(Window window) {
        // The QR code printer setting is used first. When it is null or empty, the receipt printer
        // setting is used instead.
        var impressora = FormPrincipal.PARAMETRO_SISTEMA.getImpressoraQrCodePix();

        if (impressora == null || impressora.isEmpty()) {
            impressora = FormPrincipal.PARAMETRO_SISTEMA.getImpressoraCupons();
        }

        if (impressora != null && !impressora.isEmpty()) {
            log.info("Iniciando impress\u00e3o do comprovante na impressora: {}", impressora);
            var start = System.currentTimeMillis();

            try {
                PrintServiceAttributeSet printAttrSet = new HashPrintServiceAttributeSet();
                // Each double quote in the configured name is replaced by a backslash before the
                // name is used for the printer lookup.
                printAttrSet.add(new PrinterName(impressora.replace("\"", "\\"), null));

                var exporter = new JRPrintServiceExporter();
                exporter.setExporterInput(new SimpleExporterInput(documento));

                var config = new SimplePrintServiceExporterConfiguration();
                config.setPrintServiceAttributeSet(printAttrSet);
                // Both dialogs are turned off, so the export goes straight to the named printer
                // with no user prompt.
                config.setDisplayPageDialog(false);
                config.setDisplayPrintDialog(false);
                exporter.setConfiguration(config);
                exporter.exportReport();

                log.info("Tempo de impress\u00e3o: {} ms", System.currentTimeMillis() - start);
            } catch (JRException e) {
                NotifyManager.aviso(window, "Erro ao imprimir comprovante de Pix\n" + e.getMessage());
                log.error("Erro ao imprimir comprovante de Pix", e);
            }
        } else {
            // With no printer configured, the user only gets a warning, and nothing is thrown.
            NotifyManager.aviso(window, "Impressora n\u00e3o configurada");
            log.warn("Impressora n\u00e3o configurada");
        }
    }

    private static String gerarNumeroRandomico() {
        // Math.random() is below 1, so the product is truncated to 0 through 999999. For example,
        // 0.4567891 becomes "456789". Leading zeros are not padded, so the length varies.
        return String.valueOf((int) (Math.random() * 1000000));
    }
}
