/*
 * Builds the A4 sales proposal report from a Venda through PropostaCriarArquivoImpressaoA4, then
 * shows it in the shared report dialog or sends it to the receipt printer. Each building method
 * stores its result in the static printer field. visualizar() only displays what is already in
 * that field, so a build call has to come first. Report errors are recorded with ErroERPUtil, and
 * a failed print also shows a message to the user.
 */
package com.galrinia.helpers.venda;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.relatorio.FormVisualizaRelatorio;
import com.galrinia.modelo.Venda;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.ManipularFile;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.erro.ErroERPUtil;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.print.attribute.HashPrintServiceAttributeSet;
import javax.print.attribute.PrintServiceAttributeSet;
import javax.print.attribute.standard.PrinterName;
import javax.swing.JDialog;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.export.JRPrintServiceExporter;
import net.sf.jasperreports.export.SimpleExporterInput;
import net.sf.jasperreports.export.SimplePrintServiceExporterConfiguration;

public class VendaImprimirProposta {

    /**
     * Shared by every method. It holds the last proposal built, and visualizar reads it without
     * building anything.
     */
    private static JasperPrint printer;
    private static Venda vendaImprimir;

    /**
     * Builds the proposal and opens it in the report dialog. Any exception is recorded through
     * ErroERPUtil, with no message shown to the user.
     */
    public static void chamarA4(Venda venda) {
        PropostaCriarArquivoImpressaoA4 criadorImpressao = new PropostaCriarArquivoImpressaoA4();
        try {
            printer = criadorImpressao.criar(venda);
            JDialog janela = FormVisualizaRelatorio.getInstancia();
            FormVisualizaRelatorio.frameInterno.setTitle("VISUALIZAÇÃO E IMPRESSÃO DE PROPOSTA DE VENDA");
            FormVisualizaRelatorio.lbTituloRelatorio.setText("VISUALIZAÇÃO E IMPRESSÃO DE PROPOSTA DE VENDA");
            FormVisualizaRelatorio.getInstancia().chamarRelatorio(printer);
            ChamarDialog.chamar(janela, true);
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
    }

    /**
     * Only JRException is caught here. Other runtime exceptions reach the caller.
     */
    public static void imprimirA4(Venda venda) {
        try {
            PropostaCriarArquivoImpressaoA4 criador = new PropostaCriarArquivoImpressaoA4();
            printer = criador.criar(venda);
            if (!imprimir(printer)) {
                MensagemUtil.mensagemGrande("Erro ao imprimir o proposta!");
            }
        } catch (JRException e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
            Logger.getLogger(VendaImprimirProposta.class.getName()).log(Level.SEVERE, null, e);
        }
    }

    /**
     * Builds the same A4 proposal as imprimirA4. The two differ only in the error message shown
     * when printing returns false.
     */
    public static void imprimir(Venda venda) {
        try {
            PropostaCriarArquivoImpressaoA4 criador = new PropostaCriarArquivoImpressaoA4();
            printer = criador.criar(venda);
            if (!imprimir(printer)) {
                MensagemUtil.mensagemGrande("Erro ao imprimir o comprovante!");
            }
        } catch (JRException e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
            Logger.getLogger(VendaImprimirProposta.class.getName()).log(Level.SEVERE, null, e);
        }
    }

    /**
     * Shows whatever printer currently holds. Before any build call that is null.
     */
    public static void visualizar() {
        JDialog janela = FormVisualizaRelatorio.getInstancia();
        FormVisualizaRelatorio.frameInterno.setTitle("VISUALIZAÇÃO E IMPRESSÃO DE PROPOSTA");
        FormVisualizaRelatorio.lbTituloRelatorio.setText("VISUALIZAÇÃO E IMPRESSÃO DE PROPOSTA");
        FormVisualizaRelatorio.getInstancia().chamarRelatorio(printer);
        ChamarDialog.chamar(janela, true);
    }

    /**
     * Proposals go to the printer named by the receipt-printer setting, getImpressoraCupons. A
     * null or empty name is logged and returns FALSE, and a JRException from the export propagates
     * to the caller.
     */
    private static Boolean imprimir(JasperPrint printer) throws JRException {
        String impressora = FormPrincipal.PARAMETRO_SISTEMA.getImpressoraCupons();
        if (impressora != null && !impressora.equals("")) {
            long start = System.currentTimeMillis();
            //SET PRINT PARAMETER
            PrintServiceAttributeSet parametroImpressora = new HashPrintServiceAttributeSet();
            // Each double quote in the name becomes a backslash. For example, a"b becomes a\b.
            parametroImpressora.add(new PrinterName(impressora.replace("\"", "\\"), null));
            System.out.println("Final " + impressora.replace("\"", "\\"));

            JRPrintServiceExporter exporter = new JRPrintServiceExporter();
            exporter.setExporterInput(new SimpleExporterInput(printer));

            //SET PRINTER CONFIGURATION
            SimplePrintServiceExporterConfiguration configuration = new SimplePrintServiceExporterConfiguration();
            configuration.setPrintServiceAttributeSet(parametroImpressora);
            configuration.setDisplayPageDialog(false);
            configuration.setDisplayPrintDialog(false);
            exporter.setConfiguration(configuration);

            //PRINT
            exporter.exportReport();
            System.err.println("Printing time : " + (System.currentTimeMillis() - start));
            return Boolean.TRUE;

        } else {
            ManipularFile.gravaLogErroPdv("A impressora estava vazia", Thread.currentThread().getStackTrace());
            return Boolean.FALSE;
        }
    }
}
