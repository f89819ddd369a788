/*
 * Builds the suprimento voucher from the suprimento_pdv Jasper report, then either sends it to the
 * coupon printer or opens it in the report viewer dialog. Both public methods wrap the single
 * CaixaSuprimento in a bean data source and pass the same four parameters, which they read from
 * the shared FormPrincipal company and user. Any exception from filling, printing or showing is
 * recorded with ErroERPUtil, so none reaches the caller.
 */
package com.galrinia.helpers.financeiro.caixa;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.relatorio.FormVisualizaRelatorio;
import com.galrinia.modelo.CaixaSuprimento;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.ManipularFile;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.PathAplicacao;
import com.galrinia.util.ProcessandoRotina;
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

        // When coupon printing is disabled in the system parameters, nothing is filled or printed
        // and no message is shown.
        if (!FormPrincipal.PARAMETRO_SISTEMA.getHabilitarImpressaoCupom()) {
            return;
        }

        // Company parameters are reloaded before the report is built, and only when printing is
        // enabled.
        FormPrincipal.PARAMETRO_SISTEMA.lerParametrosEmpresa();

        try {

            // JRBeanCollectionDataSource needs a collection, so the single suprimento becomes a
            // one-element list and the report gets exactly one record.
            List<CaixaSuprimento> suprimentos = new ArrayList<>();
            suprimentos.add(suprimento);
            JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(suprimentos);
            // The compiled report looks these keys up by name, so renaming a key here means
            // changing the report too.
            Map parametros = new HashMap();
            parametros.put("parameter1", "SUPRIMENTO");
            parametros.put("nomeEmpresa", FormPrincipal.EMPRESA.getNomeFantasia());
            parametros.put("nomeUsuario", FormPrincipal.USUARIO_AUTENTICADO.getUsername());
            parametros.put("cnpjEmpresa", FormPrincipal.EMPRESA.getCnpj());

            // The file is resolved under the application path, for example
            // <app>/Relatorios/financeiro/caixa/suprimento_pdv.jasper with the platform separator.
            // If the file is missing, fillReport throws and the catch below records it.
            JasperPrint printer = JasperFillManager.fillReport(
                    PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "financeiro" + File.separator + "caixa" + File.separator + "suprimento_pdv.jasper", parametros, jrds);
            // A false result only shows a message. Nothing is recorded with ErroERPUtil in that
            // case.
            if (!ImpressoraCupom.imprimir(printer)) {
                MensagemUtil.mensagemGrande("Erro ao imprimir o comprovante!");

            }
        } catch (Exception e) {
            // A failure from the fill or the printer is printed and recorded, never rethrown.
            System.out.println("ERRO ");
            ErroERPUtil erroERPUtil=new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
    }

    /**
     * Uses the same data source, parameters and report as imprimir, but ignores the
     * coupon-printing setting and shows the result in the shared report viewer.
     */
    public static void visualizar(CaixaSuprimento suprimento) {
        try {
            List<CaixaSuprimento> suprimentos = new ArrayList<>();
            suprimentos.add(suprimento);
            JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(suprimentos);
            Map parametros = new HashMap();
            parametros.put("parameter1", "SUPRIMENTO");
            parametros.put("nomeEmpresa", FormPrincipal.EMPRESA.getNomeFantasia());
            parametros.put("nomeUsuario", FormPrincipal.USUARIO_AUTENTICADO.getUsername());
            parametros.put("cnpjEmpresa", FormPrincipal.EMPRESA.getCnpj());

            JasperPrint printer = JasperFillManager.fillReport(
                    PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "financeiro" + File.separator + "caixa" + File.separator + "suprimento_pdv.jasper", parametros, jrds);

            // The viewer's title and label are set through its static fields before the filled
            // report is loaded and the dialog is shown.
            JDialog janela = FormVisualizaRelatorio.getInstancia();
            FormVisualizaRelatorio.frameInterno.setTitle("Suprimento de Caixa");
            FormVisualizaRelatorio.lbTituloRelatorio.setText("Suprimento de Caixa");
            FormVisualizaRelatorio.getInstancia().chamarRelatorio(printer);
            ChamarDialog.chamar(janela, true);

        } catch (Exception e) {
            ErroERPUtil erroERPUtil=new ErroERPUtil();
            erroERPUtil.gravar(e);
            return ;
        } finally {
            // Runs after both success and failure, so ProcessandoRotina.fechar is called even when
            // the fill or the dialog throws.
            ProcessandoRotina.fechar();
        }
    }

    /**
     * Prints straight to the printer named in the coupon-printer parameter, with the page and
     * print dialogs turned off. A null or empty name logs the current stack trace and returns
     * false without printing. Export errors propagate as JRException.
     */
    private static Boolean imprimir(JasperPrint printer) throws JRException {
        String impressora = FormPrincipal.PARAMETRO_SISTEMA.getImpressoraCupons();

        if (impressora != null && !impressora.equals("")) {
            long start = System.currentTimeMillis();
            PrintServiceAttributeSet parametroImpressora = new HashPrintServiceAttributeSet();
            // Each double-quote character in the stored name is replaced by a single backslash
            // before the printer lookup, so a"b becomes a\b.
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
        } else {
            ManipularFile.gravaLogErroPdv("A impressora estava vazia", Thread.currentThread().getStackTrace());
            return false;
        }

    }

}
