/*
 * Shows the formal closing report for a cash register. It builds one totalized record with
 * CaixaMontarCaixaEstruturado.montar and fills the compiled template
 * CupomFechamentoCaixaFormal.jasper, under the application path, with that record and company
 * parameters. The result opens in the shared report dialog. Depending on company configuration
 * flags, it then runs the sales list report and the removed-items report for the same register.
 * Exceptions raised while filling or showing the reports close the processing indicator and are
 * recorded through ErroERPUtil.
 */
package com.galrinia.helpers.financeiro.caixa;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.relatorio.FormVisualizaRelatorio;
import com.galrinia.modelo.Caixa;
import com.galrinia.modelo.CaixaTotalizadoSQLNativo;
import com.galrinia.relatorio.ExecutorRelatorio;
import com.galrinia.relatorio.financeiro.caixa.RelatorioVisualizarRelacaoVendasItensCanceladoPorCaixa;
import com.galrinia.relatorio.financeiro.caixa.RelatorioVisualizarRelacaoVendasPorCaixa;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.PathAplicacao;
import com.galrinia.util.ProcessandoRotina;
import com.galrinia.util.erro.ErroERPUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JDialog;

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

public class CaixaFechamentoFormalA4 {

    /**
     * The processing indicator is shown before any work starts. The catch block is the only place
     * in this method that closes it.
     */
    public static void exibir(Caixa caixa) {
        ProcessandoRotina.exibir();

        CaixaTotalizadoSQLNativo registro=new CaixaTotalizadoSQLNativo();
        // montar runs before the try block, so an exception it throws reaches the caller instead
        // of being recorded by ErroERPUtil.
        registro = CaixaMontarCaixaEstruturado.montar(caixa);

        try {

            // Preparar a lista de dados
            List<CaixaTotalizadoSQLNativo> registros = new ArrayList<>();
            // JRBeanCollectionDataSource takes a collection, so the single record is wrapped in a
            // one-element list and the template reads its fields from that one bean.
            registros.add(registro);
            System.out.println(registros);

            JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(registros);

            // Parâmetros adicionais
            Map parametros  = new HashMap<>();
            parametros.put("cnpjEmpresa", FormPrincipal.EMPRESA.getCnpj());
            parametros.put("nomeEmpresa", FormPrincipal.EMPRESA.getNomeFantasia());
            parametros.put("TITULO_CUPOM", "Fechamento de Caixa");
            // The blind-closing setting is passed to the template as a parameter. How the printed
            // fields respond to it is decided inside the template.
            parametros.put("FECHAMENTO_CEGO", FormPrincipal.EMPRESA_CONFIGURACAO.getCaixaHabilitarFechamentoCego());

            // Gera o JasperPrint com os dados
            JasperPrint printer = JasperFillManager.fillReport(
                    PathAplicacao.path()
                            + File.separator + "Relatorios" +
                            File.separator+"financeiro"+
                            File.separator+"caixa"+
                            File.separator+"CupomFechamentoCaixaFormal.jasper",
                    parametros,
                    jrds
            );
            // The closing report is shown before either extra report is run.
            visualizar(printer);

            // Each extra report needs its own flag and also
            // getCaixaFechamentoImprimirRelacaoVendaVisualizar. If that shared flag is false,
            // neither extra report runs.
            if (FormPrincipal.EMPRESA_CONFIGURACAO.getCaixaFechamentoImprimirRelacaoVenda() &&
                    FormPrincipal.EMPRESA_CONFIGURACAO.getCaixaFechamentoImprimirRelacaoVendaVisualizar()) {

                RelatorioVisualizarRelacaoVendasPorCaixa relacao=new RelatorioVisualizarRelacaoVendasPorCaixa(caixa.getId());
                ExecutorRelatorio.executar(relacao);
            }
            if (FormPrincipal.EMPRESA_CONFIGURACAO.getCaixaFechamentoImprimirRelacaoItensRemovidosVenda() &&
                    FormPrincipal.EMPRESA_CONFIGURACAO.getCaixaFechamentoImprimirRelacaoVendaVisualizar()) {

                RelatorioVisualizarRelacaoVendasItensCanceladoPorCaixa relacao=new RelatorioVisualizarRelacaoVendasItensCanceladoPorCaixa(caixa.getId());
                ExecutorRelatorio.executar(relacao);
            }

        }catch (Exception e){
            ProcessandoRotina.fechar();
            System.out.println("ERRO ");
            ErroERPUtil erroERPUtil=new ErroERPUtil();
            erroERPUtil.gravar(e);
        }

    }


    /**
     * Reuses the single instance of FormVisualizaRelatorio. Its title and label are set before the
     * report is loaded, and the dialog is then opened through ChamarDialog with true.
     */
    private static void visualizar(JasperPrint printer) {
        JDialog janela = FormVisualizaRelatorio.getInstancia();
        FormVisualizaRelatorio.frameInterno.setTitle("Cupom de Fechamento de caixa");
        FormVisualizaRelatorio.lbTituloRelatorio.setText("Cupom de Fechamento de caixa");
        FormVisualizaRelatorio.getInstancia().chamarRelatorio(printer);
        ChamarDialog.chamar(janela, true);

    }

}
