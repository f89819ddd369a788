/*
 * Prints or previews the payment record of a CaixaContaReceber in two layouts, produced by
 * ContaReceberCriarArquivoImpressaoComprovantePagamento through criar or criara4. The two print
 * methods send the filled report to the printer named in the system parameters through a
 * JasperReports print export with no dialogs. The two visualizar methods load it into the shared
 * FormVisualizaRelatorio viewer instead. Every public method stores the report in the static
 * printer field before using it.
 */
package com.galrinia.helpers.financeiro.conta.receber;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.relatorio.FormVisualizaRelatorio;
import com.galrinia.modelo.CaixaContaReceber;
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

public class ContaReceberImprimirRecibo {

    /**
     * Last report built by any public method; the private imprimir receives it as a parameter that
     * shadows this field.
     */
    private static JasperPrint printer;

    /**
     * Export errors surface only as a message with the JRException text, and the Boolean returned
     * by the private imprimir is discarded here.
     */
    public static void imprimir(CaixaContaReceber registro) {
        ContaReceberCriarArquivoImpressaoComprovantePagamento criarImpressao = new ContaReceberCriarArquivoImpressaoComprovantePagamento();

        printer = criarImpressao.criar(registro);

        try {
            imprimir(printer);
        } catch (JRException ex) {
            MensagemUtil.mensagemGrande(ex.getMessage());
        }
    }

    /**
     * Same as imprimir(CaixaContaReceber) but with the layout from criara4.
     */
    public static void imprimirA4(CaixaContaReceber registro) {
        ContaReceberCriarArquivoImpressaoComprovantePagamento criarImpressao = new ContaReceberCriarArquivoImpressaoComprovantePagamento();

        printer = criarImpressao.criara4(registro);

        try {
            imprimir(printer);
        } catch (JRException ex) {
            MensagemUtil.mensagemGrande(ex.getMessage());
        }
    }

    public static void visualizarBobina(CaixaContaReceber registro) {

        ContaReceberCriarArquivoImpressaoComprovantePagamento criarImpressao = new ContaReceberCriarArquivoImpressaoComprovantePagamento();

        printer = criarImpressao.criar(registro);

        final JDialog janela = FormVisualizaRelatorio.getInstancia();

        FormVisualizaRelatorio.frameInterno.setTitle("Registro de pagamento de contas");
        FormVisualizaRelatorio.lbTituloRelatorio.setText("Registro de pagamento de contas");

        FormVisualizaRelatorio.getInstancia().chamarRelatorio(printer);

        ChamarDialog.chamar(janela, true);
    }

    public static void visualizarA4(CaixaContaReceber registro) {

        ContaReceberCriarArquivoImpressaoComprovantePagamento criarImpressao = new ContaReceberCriarArquivoImpressaoComprovantePagamento();

        printer = criarImpressao.criara4(registro);

        final JDialog janela = FormVisualizaRelatorio.getInstancia();

        FormVisualizaRelatorio.frameInterno.setTitle("Registro de pagamento de contas");
        FormVisualizaRelatorio.lbTituloRelatorio.setText("Registro de pagamento de contas");

        FormVisualizaRelatorio.getInstancia().chamarRelatorio(printer);

        ChamarDialog.chamar(janela, true);
    }

    /**
     * Returns TRUE after a completed export and FALSE when no printer name is configured; in the
     * FALSE case nothing is printed and the current thread's stack trace is logged through
     * ManipularFile.
     */
    private static Boolean imprimir(JasperPrint printer) throws JRException {

        String impressora = FormPrincipal.PARAMETRO_SISTEMA.getImpressoraCupons();

        if (impressora != null && !impressora.equals("")) {
            long start = System.currentTimeMillis();

            PrintServiceAttributeSet parametroImpressora = new HashPrintServiceAttributeSet();
            // Each double quote in the configured name is replaced by a backslash before it
            // becomes the PrinterName attribute, which selects the print service for the export.
            parametroImpressora.add(new PrinterName(impressora.replace("\"", "\\"), null));

            System.out.println("Final " + impressora.replace("\"", "\\"));

            JRPrintServiceExporter exporter = new JRPrintServiceExporter();
            exporter.setExporterInput(new SimpleExporterInput(printer));

            SimplePrintServiceExporterConfiguration configuration = new SimplePrintServiceExporterConfiguration();
            configuration.setPrintServiceAttributeSet(parametroImpressora);
            // With both dialogs off the job goes out without user interaction; the elapsed
            // milliseconds are written to standard error afterwards.
            configuration.setDisplayPageDialog(false);
            configuration.setDisplayPrintDialog(false);

            exporter.setConfiguration(configuration);
            exporter.exportReport();

            System.err.println("Printing time : " + (System.currentTimeMillis() - start));

        } else {
            ManipularFile.gravaLogErroPdv(
                    "A impressora estava vazia",
                    Thread.currentThread().getStackTrace()
            );

            return Boolean.FALSE;
        }

        return Boolean.TRUE;
    }
}
