/*
 * Prints a Pix payment receipt for a TEF transaction without showing any dialog. imprimirPixTef
 * fills a Jasper report from one bean, built from the QR code text and the transaction's uuid,
 * value and coupon, and keeps the result in the static documento field. It then sends that
 * document to a printer chosen from system parameters. imprimir reads only the shared field, so
 * criar must run first, and concurrent calls share the same document.
 */
package com.galrinia.helpers.venda;

import com.galrinia.dto.PixComprovantePagamento;
import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.TefTransacao;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.PathAplicacao;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.print.attribute.HashPrintServiceAttributeSet;
import javax.print.attribute.PrintServiceAttributeSet;
import javax.print.attribute.standard.PrinterName;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;
import net.sf.jasperreports.engine.export.JRPrintServiceExporter;
import net.sf.jasperreports.export.SimpleExporterInput;
import net.sf.jasperreports.export.SimplePrintServiceExporterConfiguration;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VendaImprimirComprovantePix {

    private static final Logger log = LoggerFactory.getLogger(VendaImprimirComprovantePix.class);

    /**
     * Holds the filled report between criar and imprimir and is replaced on every call.
     */
    private static JasperPrint documento;

    public static  void imprimirPixTef(String qrCode, TefTransacao transacao) throws Exception {
        criar(qrCode, transacao);
        imprimir();
    }

    private static void criar(String qrCode, TefTransacao transacao) {
        // Reset before filling, so a previous receipt is not left in the field.
        documento = new JasperPrint();
        try {
            Map parametros = new HashMap<>();
            // PIX_TEXTO is set before the bean adds its own entries through montarParametros.
            parametros.put("PIX_TEXTO", true);

            PixComprovantePagamento registro = new PixComprovantePagamento(qrCode,
                    transacao.getUuid(),
                    transacao.getValor(),
                    transacao.getCupom());
            registro.montarParametros(parametros);
            List<PixComprovantePagamento> registros = new ArrayList<>();
            registros.add(registro);
            JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(registros);

            // The compiled template is read from Relatorios/venda/cupom under the application
            // path. A Jasper failure is rethrown as NegocioException, so imprimirPixTef never
            // reaches printing.
            documento = JasperFillManager.fillReport(
                    PathAplicacao.path() + File.separator+
                    "Relatorios" + File.separator +
                    "venda" + File.separator +
                    "cupom" + File.separator +
                    "ComprovantePagamentoPix.jasper", parametros, jrds);
        } catch (JRException e) {
            throw new NegocioException("Erro ao imprimir comprovante de Pix\n"+ e.getMessage());
        }
    }

    private static void imprimir() {
        // The Pix QR printer setting wins, and the coupon printer applies only when it is null. An
        // empty Pix setting is not replaced and ends in the "not configured" message.
        String impressora = FormPrincipal.PARAMETRO_SISTEMA.getImpressoraQrCodePix();
        if (impressora == null) {
            impressora = FormPrincipal.PARAMETRO_SISTEMA.getImpressoraCupons();
        }
        if (impressora == null || impressora.equals("")) {
            MensagemUtil.mensagemGrande("Impressora não configurada");
        } else {
            long start = System.currentTimeMillis();
            PrintServiceAttributeSet parametroImpressora = new HashPrintServiceAttributeSet();
            // Every double quote in the configured name is replaced with a backslash before it is
            // used as the PrinterName.
            parametroImpressora.add(new PrinterName(impressora.replace("\"", "\\"), null));
            System.out.println("Final " + impressora.replace("\"", "\\"));
            JRPrintServiceExporter exporter = new JRPrintServiceExporter();
            exporter.setExporterInput(new SimpleExporterInput(documento));
            SimplePrintServiceExporterConfiguration configuration = new SimplePrintServiceExporterConfiguration();
            configuration.setPrintServiceAttributeSet(parametroImpressora);
            // Page and print dialogs are both disabled, so the receipt goes straight to the named
            // printer.
            configuration.setDisplayPageDialog(false);
            configuration.setDisplayPrintDialog(false);
            exporter.setConfiguration(configuration);
            try {
                exporter.exportReport();
            } catch (JRException ex) {
                // A print failure is shown to the user instead of being thrown, unlike a fill
                // failure in criar.
                MensagemUtil.mensagemGrande("Erro ao imprimir comprovante de Pix\n" + ex.getMessage());
            }
            // The elapsed printing time in milliseconds goes to standard error.
            System.err.println("Printing time : " + (System.currentTimeMillis() - start));
        }


    }
}
