/*
 * Fills the sangria_pdv Jasper report for a single CaixaSangria with company and user parameters.
 * The result is either sent straight to the configured receipt printer or shown in the report
 * viewer dialog. The public imprimir wraps the work in the ProcessandoRotina indicator and
 * delegates to the private imprimir, which returns false when no printer name is configured and
 * turns a JRException into a NegocioException. Both public methods record exceptions through
 * ErroERPUtil instead of throwing them.
 */
package com.galrinia.helpers.financeiro.caixa;

import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.relatorio.FormVisualizaRelatorio;
import com.galrinia.modelo.CaixaSangria;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.ManipularFile;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.PathAplicacao;
import com.galrinia.util.ProcessandoRotina;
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
    /**
     * A false result from the printer helper shows an error message, while any exception,
     * including the helper's NegocioException, is logged and swallowed; finally closes the
     * indicator on every path, including the early return.
     */
    public static void imprimir(CaixaSangria sangria) {
        ProcessandoRotina.exibir();
        try {
            // The data source is a one-element list, so the report renders exactly this one
            // sangria.
            List<CaixaSangria> sangrias = new ArrayList<>();
            sangrias.add(sangria);

            JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(sangrias);

            // Keys are the report's parameter names, and parameter1 carries the fixed label
            // SANGRIA.
            Map parametros = new HashMap();
            parametros.put("parameter1", "SANGRIA");
            parametros.put("nomeEmpresa", FormPrincipal.EMPRESA.getNomeFantasia());
            parametros.put("nomeUsuario", FormPrincipal.USUARIO_AUTENTICADO.getUsername());
            parametros.put("cnpjEmpresa", FormPrincipal.EMPRESA.getCnpj());
            // Resolves to the application path followed by
            // Relatorios/financeiro/caixa/sangria_pdv.jasper, joined with the platform separator;
            // fillReport loads the compiled report from that file.
            String arquivoJasper = PathAplicacao.path() + File.separator
                            + "Relatorios" + File.separator
                            + "financeiro" + File.separator
                            + "caixa" + File.separator
                            + "sangria_pdv.jasper";

            JasperPrint printer = JasperFillManager.fillReport(arquivoJasper, parametros, jrds);

            if (!imprimir(printer)) {
                MensagemUtil.mensagemGrande("Erro ao imprimir o comprovante!");
            }
        } catch (Exception e) {
            ProcessandoRotina.fechar();
            System.out.println("ERRO ");
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
            return;

        } finally {
            ProcessandoRotina.fechar();
        }
    }

    /**
     * Fills the same report as imprimir but shows it in the FormVisualizaRelatorio dialog instead
     * of printing it, with no processing indicator; failures are only logged.
     */
    public static void visualizar(CaixaSangria sangria) {
        try {
            // EXIBE RELATORIO
            List<CaixaSangria> sangrias = new ArrayList<>();
            sangrias.add(sangria);

            JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(sangrias);

            Map parametros = new HashMap();
            parametros.put("parameter1", "SANGRIA");
            parametros.put("nomeEmpresa", FormPrincipal.EMPRESA.getNomeFantasia());
            parametros.put("nomeUsuario", FormPrincipal.USUARIO_AUTENTICADO.getUsername());
            parametros.put("cnpjEmpresa", FormPrincipal.EMPRESA.getCnpj());
            String arquivoJasper = PathAplicacao.path() + File.separator
                            + "Relatorios" + File.separator
                            + "financeiro" + File.separator
                            + "caixa" + File.separator
                            + "sangria_pdv.jasper";

            JasperPrint printer = JasperFillManager.fillReport(arquivoJasper, parametros, jrds);
            JDialog janela = FormVisualizaRelatorio.getInstancia();

            // The titles are set on static components before the report is loaded and the dialog
            // is opened.
            FormVisualizaRelatorio.frameInterno.setTitle("Sangria de Caixa");
            FormVisualizaRelatorio.lbTituloRelatorio.setText("Sangria de Caixa");

            FormVisualizaRelatorio.getInstancia().chamarRelatorio(printer);
            ChamarDialog.chamar(janela, true);

        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
            
        }
    }

    /**
     * Comando para imprimir. Leva um objeto Jasper. Uma impressora padrao de
     * cupom deve estar configurado
     */
    private static Boolean imprimir(JasperPrint printer) {
        try {
            String impressora = FormPrincipal.PARAMETRO_SISTEMA.getImpressoraCupons();

            // A null or empty printer name is written to the PDV error log with the current stack
            // trace, and false is returned so the caller shows its error message; no export is
            // attempted.
            if (impressora == null || impressora.equals("")) {
                ManipularFile.gravaLogErroPdv("A impressora estava vazia", Thread.currentThread().getStackTrace());
                return false;
            }

            // Start time used for the elapsed milliseconds printed after the export.
            long start = System.currentTimeMillis();
            PrintServiceAttributeSet parametroImpressora = new HashPrintServiceAttributeSet();
            // Troca as aspas do nome da impressora por barra invertida
            parametroImpressora.add(new PrinterName(impressora.replace("\"", "\\"), null));


            System.out.println("Final " + impressora.replace("\"", "\\"));

            // Exports the filled report to the print service matched by the printer name
            // attribute.
            JRPrintServiceExporter exporter = new JRPrintServiceExporter();

            exporter.setExporterInput(new SimpleExporterInput(printer));
            SimplePrintServiceExporterConfiguration configuration = new SimplePrintServiceExporterConfiguration();

            configuration.setPrintServiceAttributeSet(parametroImpressora);
            // Both dialogs are turned off so the receipt goes to the named printer without user
            // interaction.
            configuration.setDisplayPageDialog(false);
            configuration.setDisplayPrintDialog(false);
            exporter.setConfiguration(configuration);

            exporter.exportReport();
            System.err.println("Printing time : " + (System.currentTimeMillis() - start));
        } catch (JRException e) {
            // NegocioException must be unchecked, since this method declares no throws clause; the
            // public imprimir catches it as Exception.
            throw new NegocioException("Erro ao imprimir documento \n" + e.getMessage());
        }
        // Reached only after exportReport returns normally.
        return true;
    }
}
