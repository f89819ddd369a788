/*
 * Builds the sales-proposal report through PropostaCriarArquivoImpressaoA4 and either shows it in
 * the shared FormExibeJasper dialog or prints it on the configured coupon printer. chamarA4,
 * imprimirA4 and imprimir each build a new report into the static printer field. visualizar only
 * shows that field, so it needs one of the others to have run first, or it passes null. chamarA4
 * records any exception through ErroERPUtil, while the two print methods catch only JRException,
 * recording it and logging it as SEVERE.
 */
package com.galrinia.helpers.venda;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.relatorio.FormExibeJasper;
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
     * Report from the most recent build; visualizar reads it without rebuilding.
     */
    private static JasperPrint printer;
    private static Venda vendaImprimir;

    /**
     * Builds the proposal and opens it in the report dialog under a fixed title. Any exception,
     * including one from the dialog, is recorded instead of shown.
     */
    public static void chamarA4(Venda venda) {
        
        PropostaCriarArquivoImpressaoA4 criadorImpressao = new PropostaCriarArquivoImpressaoA4();
        
        try {
            
            printer = criadorImpressao.criar(venda);

            JDialog janela = FormExibeJasper.getInstancia();

            FormExibeJasper.lbTituloRelatorio.setText("VISUALIZAÇÃO E IMPRESSÃO DE PROPOSTA DE VENDA");

            FormExibeJasper.getInstancia().chamarRelatorio(printer);

            ChamarDialog.chamar(janela, true);
            
        } catch (Exception e) {

            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
    }

    /**
     * Builds and prints without showing the report; a failed print shows a proposal-specific
     * error.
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
     * Same steps as imprimirA4; only the error text shown after a failed print differs.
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
     * Shows the report left by the last build; before any build the dialog gets null.
     */
    public static void visualizar() {

        JDialog janela = FormExibeJasper.getInstancia();

        FormExibeJasper.lbTituloRelatorio.setText("VISUALIZAÇÃO E IMPRESSÃO DE PROPOSTA");

        FormExibeJasper.getInstancia().chamarRelatorio(printer);

        ChamarDialog.chamar(janela, true);
    }

    /**
     * Prints on the coupon printer with both dialogs off. A null or empty name only writes a log
     * entry and returns FALSE, and the printer-not-found message appears only for exceptions whose
     * text contains "service found".
     */
    private static Boolean imprimir(JasperPrint printer) throws JRException {

        String impressora = FormPrincipal.PARAMETRO_SISTEMA.getImpressoraCupons();

        if (impressora != null && !impressora.equals("")) {

            try {

                long start = System.currentTimeMillis();

                PrintServiceAttributeSet parametroImpressora = new HashPrintServiceAttributeSet();

                parametroImpressora.add(new PrinterName(impressora.replace("\"", "\\"), null));

                System.out.println("Final " + impressora.replace("\"", "\\"));

                JRPrintServiceExporter exporter = new JRPrintServiceExporter();

                exporter.setExporterInput(new SimpleExporterInput(printer));

                SimplePrintServiceExporterConfiguration configuration = new SimplePrintServiceExporterConfiguration();

                configuration.setPrintServiceAttributeSet(parametroImpressora);
                configuration.setDisplayPageDialog(false);
                configuration.setDisplayPrintDialog(false);

                exporter.setConfiguration(configuration);

                exporter.exportReport();

                System.err.println("Printing time : " + (System.currentTimeMillis() - start));

                return Boolean.TRUE;

            } catch (Exception e) {

                if (e.getMessage() != null && e.getMessage().toLowerCase().contains("service found")) {

                    MensagemUtil.mensagemGrande("Impressora não localizada para impressao\n"
                            + "Nome da impressora : " + impressora);

                }
                return false;
            }

        } else {

            ManipularFile.gravaLogErroPdv("A impressora estava vazia", Thread.currentThread().getStackTrace());

        }

        return Boolean.FALSE;

    }

}
