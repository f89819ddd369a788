/*
 * Builds a JasperReports print of a TEF receipt from a TefComprovante, then either sends it
 * straight to the configured cupom printer or opens it in the report preview dialog. The public
 * imprimir builds the print and reads the system parameter that enables cupom printing. It falls
 * back to the preview when printing is disabled or when the private imprimir finds no printer
 * name. Exceptions are recorded through ErroERPUtil and are not rethrown.
 */
package com.galrinia.helpers.tef;

import com.galrinia.dto.tef.TefComprovante;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.relatorio.FormVisualizaRelatorio;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.ManipularFile;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.erro.ErroERPUtil;

import javax.print.attribute.HashPrintServiceAttributeSet;
import javax.print.attribute.PrintServiceAttributeSet;
import javax.print.attribute.standard.PrinterName;
import javax.swing.JDialog;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.export.JRPrintServiceExporter;
import net.sf.jasperreports.export.SimpleExporterInput;
import net.sf.jasperreports.export.SimplePrintServiceExporterConfiguration;

public class TefImprimirComprovante {
    /**
     * Holds the print built by the latest call; each call to the public imprimir overwrites it
     * before using it.
     */
    private static JasperPrint printer;

    public static void imprimir(TefComprovante dto) {
        try {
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
                // A null print only shows this message; nothing is printed or previewed.
                MensagemUtil.mensagemGrande("Ocorreu um erro ao criar o compo");
            }

        } catch (Exception e) {
            // A JRException thrown by the printer export also ends up here, so a failed export is
            // logged and the preview is not opened.
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
    }

    /**
     * Sets up the shared FormVisualizaRelatorio instance: titles, and the impressoraCupom flag set
     * to true. It then loads the print into it before ChamarDialog shows the window.
     */
    private static void visualizar(JasperPrint printer) {
        JDialog janela = FormVisualizaRelatorio.getInstancia();
        FormVisualizaRelatorio.frameInterno.setTitle("Impressão de cupom de venda");
        FormVisualizaRelatorio.lbTituloRelatorio.setText("Impressão de cupom de venda");
        FormVisualizaRelatorio.getInstancia().impressoraCupom = true;
        FormVisualizaRelatorio.getInstancia().chamarRelatorio(printer);
        ChamarDialog.chamar(janela, true);
    }

    /**
     * Returns TRUE only after the export to the named printer finishes, and FALSE after logging
     * when the name is null or empty; export failures propagate as JRException.
     */
    private static Boolean imprimir(JasperPrint printer) throws JRException {
        String impressora = FormPrincipal.PARAMETRO_SISTEMA.getImpressoraCupons();
        if (impressora != null && !impressora.equals("")) {
            long start = System.currentTimeMillis();
            PrintServiceAttributeSet parametroImpressora = new HashPrintServiceAttributeSet();
            // Double-quote characters in the configured name are replaced with backslashes before
            // it becomes the PrinterName attribute.
            parametroImpressora.add(new PrinterName(impressora.replace("\"", "\\"), null));
            System.out.println("Final " + impressora.replace("\"", "\\"));
            JRPrintServiceExporter exporter = new JRPrintServiceExporter();
            //configurando as entradas/saídas
            exporter.setExporterInput(new SimpleExporterInput(printer));

            //configuração da impressora
            SimplePrintServiceExporterConfiguration configuration = new SimplePrintServiceExporterConfiguration();
            configuration.setPrintServiceAttributeSet(parametroImpressora);
            // With both the page and print dialogs off, the export goes to the printer with no
            // user interaction.
            configuration.setDisplayPageDialog(false);
            configuration.setDisplayPrintDialog(false);

            //aplicando a configuração da impressora e exportando o relatório
            exporter.setConfiguration(configuration);
            exporter.exportReport();
            // Elapsed export time in milliseconds, written to standard error.
            System.err.println("Printing time : " + (System.currentTimeMillis() - start));
            return Boolean.TRUE;
        } else {
            ManipularFile.gravaLogErroPdv("A impressora estava vazia", Thread.currentThread().getStackTrace());
            return Boolean.FALSE;
        }
    }

}
