/*
 * Builds a customer credit receipt from a list of credits. It either prints the receipt straight
 * to the configured cupom printer or shows it in the report viewer. Both public methods first
 * store the filled report in a static field, and the viewer reads it from there.
 */
package com.galrinia.helpers.venda;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.relatorio.FormVisualizaRelatorio;
import com.galrinia.modelo.CreditoCliente;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.ManipularFile;

import java.util.List;

import javax.print.attribute.HashPrintServiceAttributeSet;
import javax.print.attribute.PrintServiceAttributeSet;
import javax.print.attribute.standard.PrinterName;
import javax.swing.JDialog;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.export.JRPrintServiceExporter;
import net.sf.jasperreports.export.SimpleExporterInput;
import net.sf.jasperreports.export.SimplePrintServiceExporterConfiguration;

/**
 * Motagem e impressão direta de cupom térmico.
 */
public class VendaImprimirComprovanteCreditoClientePDV {

    /**
     * Overwritten by every call to either public method.
     */
    private static JasperPrint printer;

    public static void imprimir(List<CreditoCliente> creditos) {
        CreditoClienteCriarArquivoImpressao criadorImpressao = new CreditoClienteCriarArquivoImpressao();
        printer = criadorImpressao.criar(creditos);
        // An export failure is only written to standard error, and the caller gets no signal.
        try {
            imprimirDireto(printer);
        } catch (JRException ex) {
            System.err.println(ex.getMessage());
        }
    }

    public static void visualizarAntes(List<CreditoCliente> creditos) {
        CreditoClienteCriarArquivoImpressao criadorImpressao = new CreditoClienteCriarArquivoImpressao();
        printer = criadorImpressao.criar(creditos);
        visualizar();
    }

    /**
     * Exibe formulário de visualização de relatório.
     */
    private static void visualizar() {
        JDialog janela = FormVisualizaRelatorio.getInstancia();
        // The viewer is a shared instance, so its title and label are set before the report is
        // loaded.
        FormVisualizaRelatorio.frameInterno.setTitle("Impressão de comprovante");
        FormVisualizaRelatorio.lbTituloRelatorio.setText("Impressão de comprovante - Pagamento crédito cliente");
        FormVisualizaRelatorio.getInstancia().chamarRelatorio(printer);
        ChamarDialog.chamar(janela, Boolean.TRUE);
    }

    /**
     * Executa a impressao direta.
     *
     * @return TRUE executado com sucesso; FALSE impressora não configurada.
     */
    private static Boolean imprimirDireto(JasperPrint printer) throws JRException {
        String impressora = FormPrincipal.PARAMETRO_SISTEMA.getImpressoraCupons();

        // A null or empty printer setting is written to the PDV error log with the current stack
        // trace, and nothing is printed.
        if (impressora == null || impressora.equals("")) {
            ManipularFile.gravaLogErroPdv("A impressora estava vazia", Thread.currentThread().getStackTrace());
            return Boolean.FALSE;
        }
        long start = System.currentTimeMillis();
        PrintServiceAttributeSet parametroImpressora = new HashPrintServiceAttributeSet();
        // Every double quote in the configured name is replaced by a backslash before the name
        // selects the print service.
        parametroImpressora.add(new PrinterName(impressora.replace("\"", "\\"), null));
        System.out.println("Final " + impressora.replace("\"", "\\"));
        JRPrintServiceExporter exporter = new JRPrintServiceExporter();
        exporter.setExporterInput(new SimpleExporterInput(printer));
        SimplePrintServiceExporterConfiguration configuration = new SimplePrintServiceExporterConfiguration();
        configuration.setPrintServiceAttributeSet(parametroImpressora);
        // Both dialogs are turned off, so the receipt prints with no user interaction.
        configuration.setDisplayPageDialog(false);
        configuration.setDisplayPrintDialog(false);
        exporter.setConfiguration(configuration);
        exporter.exportReport();
        // Writes the milliseconds from setup to the end of the export to standard error.
        System.err.println("Printing time : " + (System.currentTimeMillis() - start));
        return Boolean.TRUE;
    }
}
