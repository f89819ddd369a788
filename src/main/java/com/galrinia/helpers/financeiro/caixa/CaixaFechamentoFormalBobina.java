/*
 * Produces the formal closing receipt of a cash register for roll paper, either as an on-screen
 * preview (exibir) or sent straight to the configured receipt printer (imprimir). Both entry
 * points build one CaixaTotalizadoSQLNativo through CaixaMontarCaixaEstruturado.montar and wrap it
 * as a one-row bean data source. They then fill the CupomFechamentoCaixaFormalBobina template
 * found under the application path and run the per-register sales and removed-items reports when
 * the company configuration flags ask for them. The ProcessandoRotina busy indicator is opened at
 * the start of each entry point and closed at the end of the try block and in its catch block.
 */
package com.galrinia.helpers.financeiro.caixa;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.relatorio.FormVisualizaRelatorio;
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

public class CaixaFechamentoFormalBobina {

    public static void exibir(Caixa caixa){
        ProcessandoRotina.exibir();

        CaixaTotalizadoSQLNativo registro = new CaixaTotalizadoSQLNativo();
        // The record is built before the try block, so an exception while totalling goes to the
        // caller without the catch below logging it or closing the busy indicator.
        registro = CaixaMontarCaixaEstruturado.montar(caixa);

        try{

            List<CaixaTotalizadoSQLNativo> registros = new ArrayList<>();
            registros.add(registro);
            System.out.println(registros);

            // The template gets exactly one row, the register total, and all header data arrives
            // through the parameter map.
            JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(registros);
            Map parametros = new HashMap();

            parametros.put("cnpjEmpresa", FormPrincipal.EMPRESA.getCnpj());
            parametros.put("nomeEmpresa", FormPrincipal.EMPRESA.getNomeFantasia());
            parametros.put("TITULO_CUPOM", "Fechamento de Caixa");
            // The same blind-closing flag also decides, inside montar, whether blind-closing
            // entries are loaded into the record at all.
            parametros.put("FECHAMENTO_CEGO", FormPrincipal.EMPRESA_CONFIGURACAO.getCaixaHabilitarFechamentoCego());

            // The compiled template is read from Relatorios/financeiro/caixa below the application
            // directory, and a missing or unreadable file raises JRException, which the catch
            // block logs.
            JasperPrint printer = 
                    JasperFillManager.fillReport(
                            PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "financeiro" + File.separator + "caixa" + File.separator + "CupomFechamentoCaixaFormalBobina.jasper", parametros, jrds);

            // The receipt preview is shown before either follow-up report is started.
            visualizar(printer);

            // Each follow-up report needs its own flag and the shared preview flag to be true. For
            // example, with the sales-report flag on and the preview flag off nothing more runs
            // here, while imprimir would still run that report.
            if(FormPrincipal.EMPRESA_CONFIGURACAO.getCaixaFechamentoImprimirRelacaoVenda() && FormPrincipal.EMPRESA_CONFIGURACAO.getCaixaFechamentoImprimirRelacaoVendaVisualizar()){
                RelatorioVisualizarRelacaoVendasPorCaixa relacao = new RelatorioVisualizarRelacaoVendasPorCaixa(caixa.getId());
                ExecutorRelatorio.executar(relacao);
            }

            if(FormPrincipal.EMPRESA_CONFIGURACAO.getCaixaFechamentoImprimirRelacaoItensRemovidosVenda() &&  FormPrincipal.EMPRESA_CONFIGURACAO.getCaixaFechamentoImprimirRelacaoVendaVisualizar()){
                RelatorioVisualizarRelacaoVendasItensCanceladoPorCaixa relacao = new RelatorioVisualizarRelacaoVendasItensCanceladoPorCaixa(caixa.getId());
                ExecutorRelatorio.executar(relacao);
            }

            ProcessandoRotina.fechar();

        }catch(Exception e){
            // Errors here are only logged through ErroERPUtil, and unlike imprimir no message is
            // shown to the user.
            ProcessandoRotina.fechar();
            System.out.println("ERRO ");
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }


    }

    public static void imprimir(Caixa caixa){
        ProcessandoRotina.exibir();

        CaixaTotalizadoSQLNativo registro = new CaixaTotalizadoSQLNativo();
        registro = CaixaMontarCaixaEstruturado.montar(caixa);

        try{

            List<CaixaTotalizadoSQLNativo> registros = new ArrayList<>();
            registros.add(registro);
            System.out.println(registros);

            JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(registros);
            Map parametros = new HashMap();

            parametros.put("cnpjEmpresa", FormPrincipal.EMPRESA.getCnpj());
            parametros.put("nomeEmpresa", FormPrincipal.EMPRESA.getNomeFantasia());
            parametros.put("TITULO_CUPOM", "Fechamento de Caixa");
            parametros.put("FECHAMENTO_CEGO", FormPrincipal.EMPRESA_CONFIGURACAO.getCaixaHabilitarFechamentoCego());

            JasperPrint printer = 
            JasperFillManager.fillReport(
                    PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "financeiro" + File.separator + "caixa" + File.separator + "CupomFechamentoCaixaFormalBobina.jasper", parametros, jrds);

            processarImpressao(printer);

            // Unlike exibir, the follow-up reports here depend only on their own flags and not on
            // the preview flag.
            if(FormPrincipal.EMPRESA_CONFIGURACAO.getCaixaFechamentoImprimirRelacaoVenda()){
                RelatorioImprimirRelacaoVendasPorCaixa relacao = new RelatorioImprimirRelacaoVendasPorCaixa(caixa.getId());
                ExecutorRelatorio.executar(relacao);
                ProcessandoRotina.fechar();
            }

            if(FormPrincipal.EMPRESA_CONFIGURACAO.getCaixaFechamentoImprimirRelacaoItensRemovidosVenda()){
                RelatorioImprimirRelacaoVendasItemCanceladoPorCaixa relacao = new RelatorioImprimirRelacaoVendasItemCanceladoPorCaixa(caixa.getId());
                ExecutorRelatorio.executar(relacao);
                ProcessandoRotina.fechar();
            }

            ProcessandoRotina.fechar();

        }catch(Exception e){
            // The exception text is appended to the user message, so a printer lookup or export
            // failure shows its cause on screen.
            MensagemUtil.mensagemGrande("Não foi possível imprimir o fechamento de caixa, verifique a impressora !<br/><br/>" + e.getMessage());
            ProcessandoRotina.fechar();
            System.out.println("ERRO ");
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }


    }

    /**
     * Prepares the shared preview form for the receipt, loads the filled report into it, and only
     * then opens the dialog.
     */
    private static void visualizar(JasperPrint printer){
        JDialog janela = FormVisualizaRelatorio.getInstancia();
        // The form comes from getInstancia and its frame and label are static fields, so this flag
        // and the titles below persist on the shared form for whichever caller uses it next.
        FormVisualizaRelatorio.getInstancia().impressoraCupom = true;
        FormVisualizaRelatorio.frameInterno.setTitle("Cupom de Fechamento de caixa");
        FormVisualizaRelatorio.lbTituloRelatorio.setText("Cupom de Fechamento de caixa");
        FormVisualizaRelatorio.getInstancia().chamarRelatorio(printer);
        ChamarDialog.chamar(janela, true);
    }

    private static Boolean processarImpressao(JasperPrint printer) throws JRException {
        String impressora = FormPrincipal.PARAMETRO_SISTEMA.getImpressoraCupons();
        // With no receipt printer configured, the problem is written to the PDV error log with the
        // current stack trace and nothing is printed. No exception is raised, so the caller goes
        // on to its follow-up reports.
        if(impressora == null || impressora.equals("")){
            ManipularFile.gravaLogErroPdv("A impressora estava vazia", Thread.currentThread().getStackTrace());
            return false;
        }

        long start = System.currentTimeMillis();
        // The printer is chosen only by its name, through a PrinterName attribute, and the page
        // and print dialogs are both disabled below so that the job needs no user action.
        PrintServiceAttributeSet parametroImpressora = new HashPrintServiceAttributeSet();
        parametroImpressora.add(new PrinterName(impressora.replace("\"", "\\"), null));

        JRPrintServiceExporter exporter = new JRPrintServiceExporter();
        exporter.setExporterInput(new SimpleExporterInput(printer));

        SimplePrintServiceExporterConfiguration configuration = new SimplePrintServiceExporterConfiguration();
        configuration.setPrintServiceAttributeSet(parametroImpressora);
        configuration.setDisplayPageDialog(false);
        configuration.setDisplayPrintDialog(false);
        exporter.setConfiguration(configuration);
        // An export failure surfaces as JRException, which reaches imprimir's catch block and its
        // printer message.
        exporter.exportReport();

        // Elapsed time in milliseconds goes to standard error. For example, an export that starts
        // at 1000 and ends at 1450 logs "Printing time : 450".
        System.err.println("Printing time : " + (System.currentTimeMillis() - start));

        return true;
    }
}
