/*
 * Produces the receipt for a cash withdrawal (CaixaSangria), either printing it or showing it on
 * screen. imprimir picks between the ACBr POS printer service and a JasperReports path, based on a
 * company flag in FormPrincipal.EMPRESA. visualizar always takes the Jasper path and opens the
 * filled report in the shared FormExibeJasper viewer. Both Jasper paths fill the same
 * sangria_pdv.jasper template with a one-element bean list, plus the company name, CNPJ and
 * logged-in username from FormPrincipal's static state. The private imprimir sends a filled report
 * straight to the configured receipt printer without any dialog.
 */
package com.galrinia.helpers.financeiro.caixa;

import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.relatorio.FormExibeJasper;
import com.galrinia.integracao.acbr.acbrlibpos.service.caixa.ACBrPosPrinterSangria;
import com.galrinia.modelo.CaixaSangria;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.ManipularFile;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.PathAplicacao;
import com.galrinia.util.erro.ErroERPUtil;

import java.io.File;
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

public class SangriaImprimirComprovante {

    public static void imprimir(CaixaSangria sangria) {
        try {

            // When the company enables ACBr printing, the Jasper template and the configured
            // receipt printer name are not used at all; the ACBr service prints the withdrawal by
            // itself.
            if(FormPrincipal.EMPRESA.isAtivarImpressaoAcbrLibPosPrint()) {
                ACBrPosPrinterSangria aCBrCupomSangria = new ACBrPosPrinterSangria();
                aCBrCupomSangria.imprimirSangria(sangria);
            }else {
                // The data source is a list holding only this withdrawal, so the template iterates
                // over exactly one record.
                List<CaixaSangria> sangrias = new ArrayList<>();
                sangrias.add(sangria);

                JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(sangrias);

                Map parametros = new HashMap();

                // parameter1 carries the fixed operation label, and the other three values come
                // from static company and authenticated-user state, so FormPrincipal must be
                // populated before this runs.
                parametros.put("parameter1", "SANGRIA");
                parametros.put("nomeEmpresa", FormPrincipal.EMPRESA.getNomeFantasia());
                parametros.put("nomeUsuario", FormPrincipal.USUARIO_AUTENTICADO.getUsername());
                parametros.put("cnpjEmpresa", FormPrincipal.EMPRESA.getCnpj());

                // The compiled template is loaded from Relatorios/financeiro/caixa under the
                // application path; if loading or filling throws, the catch below records the
                // error and no message is shown.
                JasperPrint printer = JasperFillManager.fillReport(
                        PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "financeiro" + File.separator + "caixa" + File.separator + "sangria_pdv.jasper",
                        parametros, jrds);

                //imprimir
                if (!imprimir(printer)) {
                    // Reached only when the private imprimir returns false, which happens when no
                    // receipt printer name is configured; an export failure arrives as an
                    // exception instead.
                    MensagemUtil.mensagemGrande("Erro ao imprimir o comprovante!");
                }
            }
        } catch (Exception e) {
            // Every exception from either branch ends here, including the NegocioException that
            // wraps a Jasper export failure, and it is only recorded through ErroERPUtil, so the
            // caller is not told of it.
            System.out.println("ERRO ");
            ErroERPUtil erroERPUtil = new  ErroERPUtil();
            erroERPUtil.gravar(e);
        }
    }

    public static void visualizar(CaixaSangria sangria) {
        try {
            List<CaixaSangria> sangrias = new ArrayList<>();
            sangrias.add(sangria);

            JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(sangrias);
            JasperPrint printer;
            Map parametros = new HashMap();

            parametros.put("parameter1", "SANGRIA");

            parametros.put("nomeEmpresa", FormPrincipal.EMPRESA.getNomeFantasia());
            parametros.put("nomeUsuario", FormPrincipal.USUARIO_AUTENTICADO.getUsername());
            parametros.put("cnpjEmpresa", FormPrincipal.EMPRESA.getCnpj());

            printer = JasperFillManager.fillReport(
                    PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "financeiro" + File.separator + "caixa" + File.separator + "sangria_pdv.jasper",
                    parametros, jrds);

            // The viewer comes from FormExibeJasper.getInstancia(); its static title label is set
            // and the report loaded before ChamarDialog displays it.
            JDialog d;
            d = FormExibeJasper.getInstancia();
            FormExibeJasper.lbTituloRelatorio.setText("Sangria de Caixa");

            FormExibeJasper.getInstancia().chamarRelatorio(printer);
            ChamarDialog.chamar(d, true);

        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
    }

    /**
     * Returns false only for a null or empty printer name; a JRException during export is rethrown
     * as a NegocioException with the Jasper message appended.
     */
    private static Boolean imprimir(JasperPrint printer){
        try {


            String impressora = FormPrincipal.PARAMETRO_SISTEMA.getImpressoraCupons();
            // se estiver vazio o nome da impressora
            if(impressora == null || impressora.equals("")){
                ManipularFile.gravaLogErroPdv("A impressora estava vazia",Thread.currentThread().getStackTrace());
                return false;
            }

            long start = System.currentTimeMillis();
            PrintServiceAttributeSet parametroImpressora = new HashPrintServiceAttributeSet();
            // Each double-quote character in the configured name is replaced by a backslash, and
            // the result becomes the PrinterName attribute, with no locale, that the exporter uses
            // to pick the print service.
            parametroImpressora.add(new PrinterName(impressora.replace("\"", "\\"), null));
            System.out.println("Final " + impressora.replace("\"", "\\"));
            JRPrintServiceExporter exporter = new JRPrintServiceExporter();
            exporter.setExporterInput(new SimpleExporterInput(printer));
            SimplePrintServiceExporterConfiguration configuration = new SimplePrintServiceExporterConfiguration();
            configuration.setPrintServiceAttributeSet(parametroImpressora);
            // With both the page and print dialogs turned off, the receipt goes to the named
            // printer with no user interaction.
            configuration.setDisplayPageDialog(false);
            configuration.setDisplayPrintDialog(false);
            exporter.setConfiguration(configuration);
            exporter.exportReport();
            // Prints the elapsed milliseconds to standard error; for example, a start of 1000 and
            // an end of 1350 prints 350.
            System.err.println("Printing time : " + (System.currentTimeMillis() - start));
            return true;

        } catch (JRException e) {
            throw new NegocioException("Erro ao imprimir documento \n" + e.getMessage());
        }
    }

}
