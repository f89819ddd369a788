/*
 * Provides static entry points that prepare a service order, build its print document through
 * OrdemServicoCriarArquivoImpressao according to configuration, and show it in the shared
 * FormVisualizaRelatorio viewer. Each method shows the progress indicator, sets the company on the
 * order and runs somarItens then trabalharDescontoAcrescimos before the build, because the builder
 * reads the order's totals. After that it sets the PDF name and window titles, loads the document
 * and opens the dialog through ChamarDialog. Any exception is recorded with ErroERPUtil, and the
 * finally block closes the progress indicator.
 */
package com.galrinia.helpers.ordemservico;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.relatorio.FormVisualizaRelatorio;
import com.galrinia.modelo.OrdemServico;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.DataUtil;
import com.galrinia.util.ProcessandoRotina;
import com.galrinia.util.erro.ErroERPUtil;

import java.time.LocalDate;

import javax.swing.JDialog;

import net.sf.jasperreports.engine.JasperPrint;

public class OrdemServicoImprimir {
    
    /**
     * Shared across all methods and calls; each build overwrites it with the latest document.
     */
    private static JasperPrint printer;
    
    public static void visualizar(OrdemServico os){
        ProcessandoRotina.exibir("Imprimindo ordem de servico....");
        os.setEmpresa(FormPrincipal.EMPRESA);
        OrdemServicoCriarArquivoImpressao criadorImpressao = new OrdemServicoCriarArquivoImpressao();
        
        try {
            
            // These run before the build so that the totals the report builder reads reflect their
            // results.
            os.somarItens(); 

            os.trabalharDescontoAcrescimos();
            
            // The same configuration flag is read twice: here to pick the thermal or A4 builder,
            // and below to switch the viewer to the receipt printer.
            if (FormPrincipal.EMPRESA_CONFIGURACAO.getOrdemServicoModeloCupom()) {
                printer = criadorImpressao.criarCupom(os);
            } else {
                printer = criadorImpressao.criar(os, false);
            }
        
            JDialog janela = FormVisualizaRelatorio.getInstancia();

            if (FormPrincipal.EMPRESA_CONFIGURACAO.getOrdemServicoModeloCupom()) {
                FormVisualizaRelatorio.getInstancia().impressoraCupom = true;            
            }
            
            LocalDate dataVenda = DataUtil.asLocalDate(os.getDataEntradaRelatorio());
            // Day and month are not zero-padded, so day 3 of month 7 gives "_3_7_". A null client
            // or entry date throws here and is caught and logged below.
            FormVisualizaRelatorio.NOME_PDF = String.valueOf(os.getId()) + "_ORDEM_SERVICO_" + os.getCliente().getNome() + "_" + String.valueOf(dataVenda.getDayOfMonth()) + "_" + String.valueOf(dataVenda.getMonthValue()) + "_" + String.valueOf(dataVenda.getYear());
            FormVisualizaRelatorio.frameInterno.setTitle("VISUALIZAÇÃO E IMPRESSÃO DE ORDEM DE SERVIÇO");
            FormVisualizaRelatorio.lbTituloRelatorio.setText("VISUALIZAÇÃO E IMPRESSÃO DE ORDEM DE SERVIÇO");
            FormVisualizaRelatorio.getInstancia().chamarRelatorio(printer);
            // Overwritten after the report is loaded, so the name in effect when the dialog opens
            // is "ORDEM DE SERVIÇO " followed by the order number.
            FormVisualizaRelatorio.NOME_PDF = "ORDEM DE SERVIÇO " + os.getNumeroOS();
            ChamarDialog.chamar(janela, true);
            
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }finally{
            ProcessandoRotina.fechar();
        }
    }

    /**
     * Same flow as visualizar, but it always uses the separation template. The receipt-printer
     * flag still follows the configuration.
     */
    public static void visualizarSeparacao(OrdemServico os){
        ProcessandoRotina.exibir("Imprimindo ordem de servico....");
        os.setEmpresa(FormPrincipal.EMPRESA);
        OrdemServicoCriarArquivoImpressao criadorImpressao = new OrdemServicoCriarArquivoImpressao();

        try {

            os.somarItens();

            os.trabalharDescontoAcrescimos();

            printer = criadorImpressao.criarSeparacao(os);

            JDialog janela = FormVisualizaRelatorio.getInstancia();

            if (FormPrincipal.EMPRESA_CONFIGURACAO.getOrdemServicoModeloCupom()) {
                FormVisualizaRelatorio.getInstancia().impressoraCupom = true;
            }

            LocalDate dataVenda = DataUtil.asLocalDate(os.getDataEntradaRelatorio());
            FormVisualizaRelatorio.NOME_PDF = String.valueOf(os.getId()) + "_ORDEM_SERVICO_" + os.getCliente().getNome() + "_" + String.valueOf(dataVenda.getDayOfMonth()) + "_" + String.valueOf(dataVenda.getMonthValue()) + "_" + String.valueOf(dataVenda.getYear());
            FormVisualizaRelatorio.frameInterno.setTitle("VISUALIZAÇÃO E IMPRESSÃO DE ORDEM DE SERVIÇO");
            FormVisualizaRelatorio.lbTituloRelatorio.setText("VISUALIZAÇÃO E IMPRESSÃO DE ORDEM DE SERVIÇO");
            FormVisualizaRelatorio.getInstancia().chamarRelatorio(printer);
            FormVisualizaRelatorio.NOME_PDF = "ORDEM DE SERVIÇO " + os.getNumeroOS();
            ChamarDialog.chamar(janela, true);

        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }finally{
            ProcessandoRotina.fechar();
        }
    }
    
    /**
     * retorno is passed through to select the cost template. When the configuration flag is on,
     * criarDuplicata is used, and its NegocioException is caught by the handler below.
     */
    public static void visualizarA4(OrdemServico os,Boolean retorno){
        ProcessandoRotina.exibir("Imprimindo ordem de servico....");
        os.setEmpresa(FormPrincipal.EMPRESA);
        OrdemServicoCriarArquivoImpressao criadorImpressao = new OrdemServicoCriarArquivoImpressao();
        
        try {
            // A second call with no text, made after the titled one above.
            ProcessandoRotina.exibir();

            os.somarItens();  
            
            os.trabalharDescontoAcrescimos();

            if (FormPrincipal.EMPRESA_CONFIGURACAO.getOrdemServicoPromissoriaOsA4SemOs()) {
                printer = criadorImpressao.criarDuplicata(os,retorno);
            } else {
                printer = criadorImpressao.criar(os,retorno);
            }
        
            JDialog janela = FormVisualizaRelatorio.getInstancia();
            LocalDate dataVenda = DataUtil.asLocalDate(os.getDataEntradaRelatorio());
            FormVisualizaRelatorio.NOME_PDF = String.valueOf(os.getId()) + "_ORDEM_SERVICO_A4_" + os.getCliente().getNome() + "_" + String.valueOf(dataVenda.getDayOfMonth()) + "_" + String.valueOf(dataVenda.getMonthValue()) + "_" + String.valueOf(dataVenda.getYear());
            FormVisualizaRelatorio.frameInterno.setTitle("VISUALIZAÇÃO E IMPRESSÃO DE ORDEM DE SERVIÇO");
            FormVisualizaRelatorio.lbTituloRelatorio.setText("VISUALIZAÇÃO E IMPRESSÃO DE ORDEM DE SERVIÇO");
            FormVisualizaRelatorio.getInstancia().chamarRelatorio(printer);
            // The progress indicator is closed before the dialog opens; the finally block closes
            // it again.
            ProcessandoRotina.fechar();
            ChamarDialog.chamar(janela, true);

        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
            ProcessandoRotina.fechar();
        }finally{
            ProcessandoRotina.fechar();
        }
    }
    
    /**
     * Always builds the thermal layout and forces the viewer into receipt-printer mode, whatever
     * the configuration says.
     */
    public static void visualizarCupom(OrdemServico os){
        ProcessandoRotina.exibir("Imprimindo ordem de servico....");
        os.setEmpresa(FormPrincipal.EMPRESA);
        OrdemServicoCriarArquivoImpressao criadorImpressao = new OrdemServicoCriarArquivoImpressao();
        try {

            ProcessandoRotina.exibir();

            os.somarItens();
            
            os.trabalharDescontoAcrescimos();

            printer = criadorImpressao.criarCupom(os);

            JDialog janela = FormVisualizaRelatorio.getInstancia();
            LocalDate dataVenda = DataUtil.asLocalDate(os.getDataEntradaRelatorio());
            FormVisualizaRelatorio.NOME_PDF = String.valueOf(os.getId()) + "_ORDEM_SERVICO_CUPOM_" + os.getCliente().getNome() + "_" + String.valueOf(dataVenda.getDayOfMonth()) + "_" + String.valueOf(dataVenda.getMonthValue()) + "_" + String.valueOf(dataVenda.getYear());
            // Set unconditionally here, unlike visualizar, which sets it only when the thermal
            // model is configured.
            FormVisualizaRelatorio.getInstancia().impressoraCupom = true;
            FormVisualizaRelatorio.frameInterno.setTitle("VISUALIZAÇÃO E IMPRESSÃO DE ORDEM DE SERVIÇO");
            FormVisualizaRelatorio.lbTituloRelatorio.setText("VISUALIZAÇÃO E IMPRESSÃO DE ORDEM DE SERVIÇO");
            FormVisualizaRelatorio.getInstancia().chamarRelatorio(printer);
            ProcessandoRotina.fechar();
            ChamarDialog.chamar(janela, true);
            
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }finally{
            ProcessandoRotina.fechar();
        }
    }
    
    
    
    
}
