/*
 * Produces the receipt for a cash supply (CaixaSuprimento), either printing it or showing it on
 * screen. When the company flag in FormPrincipal.EMPRESA is on, imprimir sends the supply through
 * the ACBr POS printer service. Otherwise it fills the suprimento_pdv.jasper template and passes
 * the result to ImpressoraCupom. visualizar fills the same template and opens it in the shared
 * FormExibeJasper viewer. The report receives one supply record plus the company name, CNPJ and
 * logged-in username from FormPrincipal's static state.
 */
package com.galrinia.helpers.financeiro.caixa;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.relatorio.FormExibeJasper;
import com.galrinia.integracao.acbr.acbrlibpos.service.caixa.ACBrPosPrinterSuprimento;
import com.galrinia.modelo.CaixaSuprimento;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.ManipularFile;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.PathAplicacao;
import com.galrinia.util.erro.ErroERPUtil;
import com.galrinia.util.impressora.ImpressoraCupom;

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

public class SuprimentoImprimirComprovante {

    public static void imprimir(CaixaSuprimento suprimento) {
        try {

            // With ACBr printing enabled, the ACBr service formats and prints the supply itself,
            // and no Jasper template is filled.
            if(FormPrincipal.EMPRESA.isAtivarImpressaoAcbrLibPosPrint()) {
                ACBrPosPrinterSuprimento aCBrCupomSuprimento = new ACBrPosPrinterSuprimento();
                aCBrCupomSuprimento.imprimirSuprimento(suprimento);
            }else{
                // A list holding only this supply is the data source, so the template renders a
                // single record.
                List<CaixaSuprimento> suprimentos = new ArrayList<>();
                suprimentos.add(suprimento);

                JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(suprimentos);

                Map parametros = new HashMap();

                // The SUPRIMENTO label is what sets this fill apart from the withdrawal receipt,
                // which uses the same parameter names with SANGRIA; the other values need
                // FormPrincipal's company and user state to be loaded.
                parametros.put("parameter1", "SUPRIMENTO");
                parametros.put("nomeEmpresa", FormPrincipal.EMPRESA.getNomeFantasia());
                parametros.put("nomeUsuario", FormPrincipal.USUARIO_AUTENTICADO.getUsername());
                parametros.put("cnpjEmpresa", FormPrincipal.EMPRESA.getCnpj());

                // The template path is built from the application path plus
                // Relatorios/financeiro/caixa; a missing or broken template throws, and the catch
                // below handles it.
                JasperPrint printer = JasperFillManager.fillReport(
                        PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "financeiro" + File.separator + "caixa" + File.separator + "suprimento_pdv.jasper",
                        parametros, jrds);

                //imprimir
                if (!ImpressoraCupom.imprimir(printer)) {
                    // Shown when ImpressoraCupom.imprimir returns false; exceptions it throws skip
                    // this and reach the catch below.
                    MensagemUtil.mensagemGrande("Erro ao imprimir o comprovante!");
                }
            }
        } catch (Exception e) {
            // Any failure in either branch is only recorded through ErroERPUtil, and the method
            // returns normally.
            System.out.println("ERRO ");
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
    }

    /**
     * Unlike imprimir, this takes the Jasper path whatever the ACBr flag says, and it shows the
     * result on screen instead of printing it.
     */
    public static void visualizar(CaixaSuprimento suprimento) {
        try {
            List<CaixaSuprimento> suprimentos = new ArrayList<>();
            suprimentos.add(suprimento);

            JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(suprimentos);
            JasperPrint printer;
            Map parametros = new HashMap();

            parametros.put("parameter1", "SUPRIMENTO");

            parametros.put("nomeEmpresa", FormPrincipal.EMPRESA.getNomeFantasia());
            parametros.put("nomeUsuario", FormPrincipal.USUARIO_AUTENTICADO.getUsername());
            parametros.put("cnpjEmpresa", FormPrincipal.EMPRESA.getCnpj());

            printer = JasperFillManager.fillReport(
                    PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "financeiro" + File.separator + "caixa" + File.separator + "suprimento_pdv.jasper",
                    parametros, jrds);

            // The shared viewer's static title label is set, then the filled report is loaded, and
            // only then is the dialog shown through ChamarDialog.
            JDialog d;
            d = FormExibeJasper.getInstancia();
            FormExibeJasper.lbTituloRelatorio.setText("Suprimento de Caixa");

            FormExibeJasper.getInstancia().chamarRelatorio(printer);
            ChamarDialog.chamar(d, true);

        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);

        }
    }

    private static Boolean imprimir(JasperPrint printer) throws JRException {
        String impressora = FormPrincipal.PARAMETRO_SISTEMA.getImpressoraCupons();
        if(impressora != null && !impressora.equals("")) {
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
            return true;
        }

        ManipularFile.gravaLogErroPdv("A impressora estava vazia",Thread.currentThread().getStackTrace());
        return false;
    }

}
