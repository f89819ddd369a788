/*
 * Builds and shows or prints the formal roll-paper closing receipt for a caixa. Both entry points
 * turn the caixa into one totals record through CaixaMontarCaixaEstruturado and fill the same
 * compiled Jasper receipt with company name, CNPJ, title and the blind-closing flag. They then
 * optionally run the per-caixa sales and removed-items relation reports. exibir shows everything
 * in the shared FormExibeJasper dialog; imprimir sends the receipt either to the ACBr POS printer
 * integration or straight to the configured receipt printer.
 */
package com.galrinia.helpers.financeiro.caixa;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.relatorio.FormExibeJasper;
import com.galrinia.integracao.acbr.acbrlibpos.service.caixa.ACBrPosPrinterFechamentoDeCaixa;
import com.galrinia.modelo.Caixa;
import com.galrinia.modelo.CaixaTotalizadoSQLNativo;
import com.galrinia.relatorio.ExecutorRelatorio;
import com.galrinia.relatorio.financeiro.caixa.RelatorioImprimirRelacaoVendasItemCanceladoPorCaixa;
import com.galrinia.relatorio.financeiro.caixa.RelatorioImprimirRelacaoVendasPorCaixa;
import com.galrinia.relatorio.financeiro.caixa.RelatorioVisualizarRelacaoVendasItensCanceladoPorCaixa;
import com.galrinia.relatorio.financeiro.caixa.RelatorioVisualizarRelacaoVendasPorCaixa;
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

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CaixaFechamentoFormalBobina {

    private static final Logger log = LoggerFactory.getLogger(CaixaFechamentoFormalBobina.class);

    /**
     * The receipt uses a single-row data source. Each sales relation report opens only when both
     * its print flag and the visualize flag are on. A failure shows a message with the exception
     * text and is recorded through ErroERPUtil.
     */
    public static void exibir(Caixa caixa) {
        CaixaTotalizadoSQLNativo registro = new CaixaTotalizadoSQLNativo();
        // montar runs outside the try, so its exceptions reach the caller instead of the error
        // message below; the empty record built above is discarded.
        registro = CaixaMontarCaixaEstruturado.montar(caixa);

   

        try {

            List<CaixaTotalizadoSQLNativo> registros = new ArrayList<>();
            registros.add(registro);

            JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(registros);
            Map parametros = new HashMap();

            parametros.put("cnpjEmpresa", FormPrincipal.EMPRESA.getCnpj());
            parametros.put("nomeEmpresa", FormPrincipal.EMPRESA.getNomeFantasia());
            parametros.put("TITULO_CUPOM", "Fechamento de Caixa");
            // FECHAMENTO_CEGO carries the company's blind-closing setting into the receipt layout.
            parametros.put("FECHAMENTO_CEGO", FormPrincipal.EMPRESA_CONFIGURACAO.getCaixaHabilitarFechamentoCego());

            // The compiled report is loaded from Relatorios/financeiro/caixa under the application
            // path, using the platform's separator.
            JasperPrint printer = JasperFillManager.fillReport(PathAplicacao.path() + File.separator + "Relatorios"
                    + File.separator + "financeiro" + File.separator + "caixa" + File.separator
                    + "CupomFechamentoCaixaFormalBobina.jasper", parametros, jrds);

            // The receipt is shown before either relation report is started.
            visualizar(printer, registro);

            if (FormPrincipal.EMPRESA_CONFIGURACAO.getCaixaFechamentoImprimirRelacaoVenda()
                    && FormPrincipal.EMPRESA_CONFIGURACAO.getCaixaFechamentoImprimirRelacaoVendaVisualizar()) {
                RelatorioVisualizarRelacaoVendasPorCaixa relacao = new RelatorioVisualizarRelacaoVendasPorCaixa(caixa.getId());
                ExecutorRelatorio.executar(relacao);
            }

            if (FormPrincipal.EMPRESA_CONFIGURACAO.getCaixaFechamentoImprimirRelacaoItensRemovidosVenda()
                    && FormPrincipal.EMPRESA_CONFIGURACAO.getCaixaFechamentoImprimirRelacaoVendaVisualizar()) {
                RelatorioVisualizarRelacaoVendasItensCanceladoPorCaixa relacao = new RelatorioVisualizarRelacaoVendasItensCanceladoPorCaixa(caixa.getId());
                ExecutorRelatorio.executar(relacao);
            }
        } catch (Exception e) {
            MensagemUtil.mensagemGrande("Não foi possível exibir o fechamento de caixa !<br/><br/>" + e.getMessage());
            log.error("ERRO ", e);
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
    }

    public static void imprimir(Caixa caixa) {

        // As in exibir, montar runs before the try, so its failures propagate to the caller.
        CaixaTotalizadoSQLNativo registro = new CaixaTotalizadoSQLNativo();
        registro = CaixaMontarCaixaEstruturado.montar(caixa);
        try {
            // With ACBr POS printing enabled only the receipt is printed; the relation reports
            // below belong to the Jasper branch and are skipped.
            if (FormPrincipal.EMPRESA.isAtivarImpressaoAcbrLibPosPrint()) {
                ACBrPosPrinterFechamentoDeCaixa aCBrCupomNaoFechamentoDeCaixa = new ACBrPosPrinterFechamentoDeCaixa();
                aCBrCupomNaoFechamentoDeCaixa.imprimir(registro);
            } else {
                List<CaixaTotalizadoSQLNativo> registros = new ArrayList<>();
                registros.add(registro);

                JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(registros);
                Map parametros = new HashMap();

                parametros.put("cnpjEmpresa", FormPrincipal.EMPRESA.getCnpj());
                parametros.put("nomeEmpresa", FormPrincipal.EMPRESA.getNomeFantasia());
                parametros.put("TITULO_CUPOM", "Fechamento de Caixa");
                parametros.put("FECHAMENTO_CEGO", FormPrincipal.EMPRESA_CONFIGURACAO.getCaixaHabilitarFechamentoCego());

                JasperPrint printer = JasperFillManager.fillReport(PathAplicacao.path() + File.separator + "Relatorios"
                        + File.separator + "financeiro" + File.separator + "caixa" + File.separator
                        + "CupomFechamentoCaixaFormalBobina.jasper", parametros, jrds);

                // The Boolean result is not checked, so with no receipt printer configured the
                // relation reports still run.
                processarImpressao(printer);

                // Here each relation report depends only on its print flag; the visualize flag
                // used by exibir is not consulted.
                if (FormPrincipal.EMPRESA_CONFIGURACAO.getCaixaFechamentoImprimirRelacaoVenda()) {
                    RelatorioImprimirRelacaoVendasPorCaixa relacao = new RelatorioImprimirRelacaoVendasPorCaixa(caixa.getId());
                    ExecutorRelatorio.executar(relacao);
                }

                if (FormPrincipal.EMPRESA_CONFIGURACAO.getCaixaFechamentoImprimirRelacaoItensRemovidosVenda()) {
                    RelatorioImprimirRelacaoVendasItemCanceladoPorCaixa relacao = new RelatorioImprimirRelacaoVendasItemCanceladoPorCaixa(caixa.getId());
                    ExecutorRelatorio.executar(relacao);
                }
            }
        } catch (Exception e) {
            MensagemUtil.mensagemGrande("Não foi possível imprimir o fechamento de caixa, verifique a impressora !<br/><br/>" + e.getMessage());
            // Only a marker text is logged here; the exception itself is passed to ErroERPUtil.
            log.info("ERRO ");
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);

        }

    }

    /**
     * Sets the title on the shared FormExibeJasper instance, loads the filled report into it and
     * then opens the dialog through ChamarDialog.
     */
    private static void visualizar(JasperPrint printer, CaixaTotalizadoSQLNativo registro) {
        JDialog janela = FormExibeJasper.getInstancia();
        FormExibeJasper.lbTituloRelatorio.setText("Cupom de Fechamento de caixa");
        FormExibeJasper.getInstancia().chamarRelatorio(printer);
        ChamarDialog.chamar(janela, true);
    }

    /**
     * Prints to the printer named in the receipt-printer parameter. Returns TRUE after export, and
     * FALSE when the name is null or empty; in that case a log entry with the current stack trace
     * is written and nothing is printed. A JRException from the export reaches the caller.
     */
    private static Boolean processarImpressao(JasperPrint printer) throws JRException {
        String impressora = FormPrincipal.PARAMETRO_SISTEMA.getImpressoraCupons();
        if ((impressora != null) && (!(impressora.equals("")))) {
            long start = System.currentTimeMillis();
            PrintServiceAttributeSet parametroImpressora = new HashPrintServiceAttributeSet();
            parametroImpressora.add(
                    new PrinterName(impressora.replace("\"", "\\"),null)
            );
            
            JRPrintServiceExporter exporter = new JRPrintServiceExporter();
            exporter.setExporterInput(new SimpleExporterInput(printer));
            
            SimplePrintServiceExporterConfiguration configuration = new SimplePrintServiceExporterConfiguration();
            configuration.setPrintServiceAttributeSet(parametroImpressora);
            // Both dialogs are off, so the job goes out without user interaction.
            configuration.setDisplayPageDialog(false);
            configuration.setDisplayPrintDialog(false);
            
            exporter.setConfiguration(configuration);
            exporter.exportReport();
            // Elapsed export time in milliseconds, written at error level.
            log.error("Printing time : " + (System.currentTimeMillis() - start));
            return Boolean.TRUE;

        } else {
            ManipularFile.gravaLogErroPdv("A impressora estava vazia", Thread.currentThread().getStackTrace());
            return Boolean.FALSE;

        }
    }

}
