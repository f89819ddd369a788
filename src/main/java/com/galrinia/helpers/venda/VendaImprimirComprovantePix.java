/*
 * Builds a Pix payment receipt, either from a charge or from a TEF transaction, and sends it to a
 * printer or to the report viewer. montar gates printing per charge type on a company setting.
 * imprimirComprovante prints when cupom printing is enabled and otherwise may open the viewer.
 * Both criar overloads fill the same .jasper template into a static field that imprimir and
 * visualizar read, so criar must run before either of them.
 */
package com.galrinia.helpers.venda;

import com.galrinia.dto.PixComprovantePagamento;
import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.relatorio.FormVisualizaRelatorio;
import com.galrinia.modelo.CobrancaIntegracao;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.PathAplicacao;
import com.galrinia.util.ProcessandoRotina;

import java.io.File;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.print.attribute.HashPrintServiceAttributeSet;
import javax.print.attribute.PrintServiceAttributeSet;
import javax.print.attribute.standard.PrinterName;
import javax.swing.JDialog;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;
import net.sf.jasperreports.engine.export.JRPrintServiceExporter;
import net.sf.jasperreports.export.SimpleExporterInput;
import net.sf.jasperreports.export.SimplePrintServiceExporterConfiguration;

import org.apache.commons.lang3.StringUtils;
import com.galrinia.modelo.TefTransacao;

/**
 * Motagem e impressão direta de cupom térmico.
 */
public class VendaImprimirComprovantePix {

    /**
     * Holds the last filled receipt. Each criar overload replaces it, and imprimir or visualizar
     * use whatever it holds at that moment.
     */
    private static JasperPrint documento;

    public static void montar(CobrancaIntegracao registro, boolean exibir) {
        // Only the three listed charge types can print, and each one does so only when its own
        // setting is on. Any other type does nothing.
        switch (registro.getTipoCobranca()) {
            case JUNO_PIX:
                if (FormPrincipal.EMPRESA_CONFIGURACAO.getJunoApiImprimirComprovantePixAprovado()) {
                    imprimirComprovante(registro, exibir);
                }
                break;
            case SAFE2PAY_PIX:
                if (FormPrincipal.EMPRESA_CONFIGURACAO.getSafe2PayImprimirComprovantePix()) {
                    imprimirComprovante(registro, exibir);
                }
                break;
            case SICREDI_PIX:
                if (FormPrincipal.EMPRESA_CONFIGURACAO.getSicrediPixImprimirComprovantePagamento()) {
                    imprimirComprovante(registro, exibir);
                }
        }
    }

    private static void imprimirComprovante(CobrancaIntegracao registro, boolean exibir) {
        ProcessandoRotina.exibir();
        criar(registro);
        // With cupom printing enabled, the receipt is printed and never shown, even when exibir is
        // true. exibir matters only when printing is off.
        if (FormPrincipal.PARAMETRO_SISTEMA.getHabilitarImpressaoCupom()) {
            imprimir();
            ProcessandoRotina.fechar();
        } else {
            ProcessandoRotina.fechar();
            if (exibir) {
                visualizar(registro);
            }
        }
    }

    private static void criar(CobrancaIntegracao cobranca) {
        // Reset first, so a failed fill leaves an empty print in the field instead of the previous
        // receipt.
        documento = new JasperPrint();
        try {
            // The bean adds its own report parameters and is also the single row of the data
            // source.
            Map parametros = new HashMap();
            PixComprovantePagamento registro = new PixComprovantePagamento(cobranca);
            registro.montarParametros(parametros);
            List<PixComprovantePagamento> registros = new ArrayList<>();
            registros.add(registro);
            JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(registros);
            documento = JasperFillManager.fillReport(
                    PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "venda" + File.separator + "cupom" + File.separator + "ComprovantePagamentoPix.jasper", parametros, jrds);
        } catch (JRException e) {
            // The indicator is closed before rethrowing as NegocioException, which carries the
            // JasperReports message after a line break.
            ProcessandoRotina.fechar();
            throw new NegocioException("Erro ao imprimir comprovante de Pix" + "\n" + e.getMessage());
        }
    }

    private static void visualizar(CobrancaIntegracao cobranca) {
        JDialog janela = FormVisualizaRelatorio.getInstancia();
        LocalDate dataVenda = LocalDate.now();
        // The name uses the charge id, identificador and today's date rather than a charge date,
        // with day and month padded to two digits. For example, day 5 and month 3 become 05 and
        // 03.
        FormVisualizaRelatorio.NOME_PDF = String.valueOf(cobranca.getId()) + "_COMPROVANTE_PIX_" + cobranca.getIdentificador() + "_"
                + StringUtils.leftPad(String.valueOf(dataVenda.getDayOfMonth()), 2, "0") + "_"
                + StringUtils.leftPad(String.valueOf(dataVenda.getMonthValue()), 2, "0") + "_"
                + String.valueOf(dataVenda.getYear());
        FormVisualizaRelatorio.frameInterno.setTitle("VISUALIZAÇÃO E IMPRESSÃO DE COMPROVANTE");
        FormVisualizaRelatorio.lbTituloRelatorio.setText("VISUALIZAÇÃO E IMPRESSÃO DE COMPROVANTE");
        FormVisualizaRelatorio.getInstancia().chamarRelatorio(documento);
        ChamarDialog.chamar(janela, Boolean.TRUE);
    }

    private static void imprimir() {
        // The Pix QR printer setting wins, and only a null value falls back to the cupom printer.
        // An empty Pix setting is not replaced and leads to the not-configured message.
        String impressora = FormPrincipal.PARAMETRO_SISTEMA.getImpressoraQrCodePix();
        if (impressora == null) {
            impressora = FormPrincipal.PARAMETRO_SISTEMA.getImpressoraCupons();
        }

        if (impressora == null || impressora.equals(StringUtils.EMPTY)) {
            MensagemUtil.mensagemGrande("Impressora não configurada");
        } else {
            long start = System.currentTimeMillis();
            PrintServiceAttributeSet parametroImpressora = new HashPrintServiceAttributeSet();
            // Each double quote in the name becomes a backslash before the print service is
            // selected by name.
            parametroImpressora.add(new PrinterName(impressora.replace("\"", "\\"), null));
            System.out.println("Final " + impressora.replace("\"", "\\"));
            JRPrintServiceExporter exporter = new JRPrintServiceExporter();
            exporter.setExporterInput(new SimpleExporterInput(documento));
            SimplePrintServiceExporterConfiguration configuration = new SimplePrintServiceExporterConfiguration();
            configuration.setPrintServiceAttributeSet(parametroImpressora);
            configuration.setDisplayPageDialog(false);
            configuration.setDisplayPrintDialog(false);
            exporter.setConfiguration(configuration);
            // A failed export closes the indicator and shows the message, and the timing line is
            // still written afterwards.
            try {
                exporter.exportReport();
            } catch (JRException ex) {
                ProcessandoRotina.fechar();
                MensagemUtil.mensagemGrande("Erro ao imprimir comprovante de Pix" + "\n" + ex.getMessage());
            }
            System.err.println("Printing time : " + (System.currentTimeMillis() - start));
        }
    }

    /**
     * Builds a receipt from the QR code text and TEF transaction and prints it at once, with no
     * viewer, no charge-type check and no processing indicator.
     */
    public static  void imprimirPixTef(String qrCode, TefTransacao transacao) throws Exception {
        criar(qrCode, transacao);
        imprimir();
    }

    private static void criar(String qrCode, TefTransacao transacao) {
        documento = new JasperPrint();
        try {
            Map parametros = new HashMap<>();
            // PIX_TEXTO is set only in this overload, and the charge-based criar never sets it.
            parametros.put("PIX_TEXTO", true);

            // UUID, value and cupom come from the transaction, and montarParametros then adds its
            // own entries to the same map.
            PixComprovantePagamento registro = new PixComprovantePagamento(qrCode,
                    transacao.getUuid(),
                    transacao.getValor(),
                    transacao.getCupom());
            registro.montarParametros(parametros);
            List<PixComprovantePagamento> registros = new ArrayList<>();
            registros.add(registro);
            JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(registros);

            documento = JasperFillManager.fillReport(
                    PathAplicacao.path() + File.separator+
                    "Relatorios" + File.separator +
                    "venda" + File.separator +
                    "cupom" + File.separator +
                    "ComprovantePagamentoPix.jasper", parametros, jrds);
        } catch (JRException e) {
            // Unlike the charge-based overload, this one does not close the processing indicator
            // before throwing.
            throw new NegocioException("Erro ao imprimir comprovante de Pix\n"+ e.getMessage());
        }
    }



}
