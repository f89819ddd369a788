/*
 * Sends a TEF receipt to the ACBr POS printer, to a named system printer through Jasper, or to an
 * on-screen preview. The public entry point picks the route from the visualizar flag and the
 * company and system parameters in FormPrincipal. When a Jasper report is needed, it is built
 * through TefCriarComprovanteImpressao. The last built report is kept in the static printer field,
 * which every call shares.
 */
package com.galrinia.helpers.tef;

import com.galrinia.dto.tef.TefComprovante;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.relatorio.FormExibeJasper;
import com.galrinia.integracao.acbr.acbrlibpos.service.posprint.ACBrPosPrinterImprimir;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.ManipularFile;
import com.galrinia.util.MensagemUtil;

import javax.print.attribute.HashPrintServiceAttributeSet;
import javax.print.attribute.PrintServiceAttributeSet;
import javax.print.attribute.standard.PrinterName;
import javax.swing.JDialog;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.export.JRPrintServiceExporter;
import net.sf.jasperreports.export.SimpleExporterInput;
import net.sf.jasperreports.export.SimplePrintServiceExporterConfiguration;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TefImprimirComprovante {

    private static final Logger log = LoggerFactory.getLogger(TefImprimirComprovante.class);

    private static JasperPrint printer;

    /**
     * Chama a impressão do comprovante do TEF sem forçar a visualização
     *
     * @param dto
     */
    public static void imprimir(TefComprovante dto) {
        imprimir(dto, false);
    }

    /**
     * Chama a impressão do comprovante do TEF, podendo apenas visualizar o
     * comprovante na tela
     *
     * @param dto
     * @param visualizar
     */
    public static void imprimir(TefComprovante dto, boolean visualizar) {
        // When visualizar is true the receipt is always previewed. Otherwise ACBr is used when
        // both its company flag and cupom printing are on. Failing that, the Jasper report is
        // printed when cupom printing is on and previewed when it is off. For example, with ACBr
        // off, printing on and no printer name, the private imprimir returns false and the preview
        // opens.
        try {
            if (visualizar) {
                printer = TefCriarComprovanteImpressao.criar(dto);
                if (printer != null) {
                    visualizar(printer);
                } else {
                    MensagemUtil.mensagemGrande("Ocorreu um erro ao criar o cupom de tef");
                }
            } else {
                if (FormPrincipal.EMPRESA.isAtivarImpressaoAcbrLibPosPrint() && FormPrincipal.PARAMETRO_SISTEMA.getHabilitarImpressaoCupom()) {
                    ACBrPosPrinterImprimir.imprimirTEF(dto);
                } else {
                    printer = TefCriarComprovanteImpressao.criar(dto);
                    if (printer != null) {
                        if (FormPrincipal.PARAMETRO_SISTEMA.getHabilitarImpressaoCupom()) {
                            // With no printer configured the cupom is shown on screen instead.
                            if (!imprimir(printer)) {
                                visualizar(printer);
                            }
                        } else {
                            visualizar(printer);
                        }
                    } else {
                        MensagemUtil.mensagemGrande("Ocorreu um erro ao criar o cupom de tef");
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, including a JRException raised while printing, is only logged here,
            // so in that case no preview is shown as a fallback.
            log.error("Erro ao imprimir comprovante de tef", e);
        }

    }

    /**
     * Opens the shared FormExibeJasper dialog with a fixed title and the given report, both set
     * before ChamarDialog shows the window.
     */
    private static void visualizar(JasperPrint printer) {

        //Definindo a janela do relatório
        JDialog janela = FormExibeJasper.getInstancia();
        //Setando o nome do cupom na janela
        FormExibeJasper.lbTituloRelatorio.setText("Impressão de cupom de venda");
        //Agora chamo o método que exibirá o relatório
        FormExibeJasper.getInstancia().chamarRelatorio(printer);
        ChamarDialog.chamar(janela, true);

    }

    /**
     * Returns false, after writing a PDV error log, when no cupom printer name is set, so the
     * caller can fall back to a preview. Otherwise it prints and returns true.
     */
    private static Boolean imprimir(JasperPrint printer) throws JRException {
        String impressora = FormPrincipal.PARAMETRO_SISTEMA.getImpressoraCupons();
        if (impressora == null || impressora.equals("")) {
            //Registra no log de erros que a impressora de cupons não está configurada
            ManipularFile.gravaLogErroPdv("A impressora estava vazia", Thread.currentThread().getStackTrace());
            return Boolean.FALSE;
        } else {
            long start = System.currentTimeMillis();
            PrintServiceAttributeSet parametroImpressora = new HashPrintServiceAttributeSet();
            // The printer is chosen by its name, with each double quote replaced by a backslash
            // before the lookup.
            parametroImpressora.add(new PrinterName(impressora.replace("\"", "\\"), null));
            log.info("Final " + impressora.replace("\"", "\\"));
            JRPrintServiceExporter exporter = new JRPrintServiceExporter();
            exporter.setExporterInput(new SimpleExporterInput(printer));
            SimplePrintServiceExporterConfiguration configuration = new SimplePrintServiceExporterConfiguration();
            configuration.setPrintServiceAttributeSet(parametroImpressora);
            // Both dialogs are turned off, so printing goes straight to the chosen printer without
            // asking the user.
            configuration.setDisplayPageDialog(false);
            configuration.setDisplayPrintDialog(false);
            exporter.setConfiguration(configuration);
            exporter.exportReport();
            log.info("Printing time : " + (System.currentTimeMillis() - start));
        }
        return Boolean.TRUE;
    }
}
