/*
 * Shows a payment receipt for a seller's commission. Each of the three public entry points first
 * has the ComissaoVendedor compute its percentages in a different way: product sales, service
 * sales or all sales. Each then reloads the company parameters and fills the same compiled Jasper
 * report, using the single commission as the only bean. The filled report is shown in the shared
 * report-viewer dialog. A failure while filling or showing the report is recorded and reported to
 * the user rather than thrown.
 */
package com.galrinia.helpers.financeiro.comissao;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.relatorio.FormVisualizaRelatorio;
import com.galrinia.modelo.ComissaoVendedor;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.PathAplicacao;
import com.galrinia.util.erro.ErroERPUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;
import net.sf.jasperreports.view.JasperViewer;

public class ComissaoImprimeComprovantePagamento {
    
    /**
     * Receipt for product-sale commission only. The percentage calculation and the parameter
     * reload run before the try block, so an exception from either one reaches the caller instead
     * of the error dialog.
     */
    public static void chamarProdutos(
        ComissaoVendedor comissao, Date inicio, Date dataFinal) {
        
        // This must run before filling the report, because the report reads the values that this
        // calculation leaves on the commission bean.
        comissao.calculaPorgentagemVendasProdutos();
        
        String[] textoBotoes = new String[]{
            "Não, eu não desejo visualizar o comprovante!",
            "Sim, eu desejo visualizar o comprovante!"
        };
        
        FormPrincipal.PARAMETRO_SISTEMA.lerParametrosEmpresa();
        
        try {
            
            // The report's detail band is fed from a one-element list, so the receipt always
            // describes exactly one seller's commission.
            List<ComissaoVendedor> comissoes = new ArrayList<>();
            comissoes.add(comissao);
            
            JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(comissoes);

            // The period bounds are passed as report parameters under the names dataInicio and
            // dataFinal. The report file must declare parameters with these exact names.
            Map parametros = new HashMap();
            parametros.put("dataInicio", inicio);
            parametros.put("dataFinal", dataFinal);
            
            
            // The report path is built from the application folder plus Relatorios/financeiro,
            // joined with the platform separator. A missing or unreadable file throws an
            // exception, which the catch below handles.
            JasperPrint jp = JasperFillManager.fillReport(
                    PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "financeiro" + File.separator + "pagamento_comissao_venda.jasper",
                    parametros, jrds);

            // The viewer is a single shared instance. Its title and label are static fields, so
            // they are overwritten on every call before the new print is handed to it.
            JDialog janela = FormVisualizaRelatorio.getInstancia();
            FormVisualizaRelatorio.frameInterno.setTitle("Relatório de comissão de vendas por vendedor.");
            FormVisualizaRelatorio.lbTituloRelatorio.setText("Relatório de pagamento de vendas por comissão");
            FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);
            ChamarDialog.chamar(janela, false);
             
        }catch (Exception e){
            System.out.println("ERRO ");
            // Any failure is logged. The method returns normally after telling the user that
            // the receipt could not be opened.
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
            JOptionPane.showMessageDialog(null, "Não foi possível abrir o comprovante de pagamento.",
                    "Erro", JOptionPane.ERROR_MESSAGE);
        }
        
    }
    
    /**
     * Same flow as chamarProdutos, but the commission first computes its service-sale percentages,
     * and the same receipt report is used.
     */
    public static void chamarServicos(ComissaoVendedor comissao, Date inicio, Date dataFinal) {
        
        comissao.calculaPorgentagemVendasServicos();
        
        String[] textoBotoes = new String[]{
            "Não, eu não desejo visualizar o comprovante!",
            "Sim, eu desejo visualizar o comprovante!"
        };
        
        FormPrincipal.PARAMETRO_SISTEMA.lerParametrosEmpresa();
        
        try {
            
            List<ComissaoVendedor> comissoes = new ArrayList<>();
            comissoes.add(comissao);
            
            JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(comissoes);

            Map parametros = new HashMap();
            parametros.put("dataInicio", inicio);
            parametros.put("dataFinal", dataFinal);
            
            
            JasperPrint jp = JasperFillManager.fillReport(
                    PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "financeiro" + File.separator + "pagamento_comissao_venda.jasper",
                    parametros, jrds);

            JDialog janela = FormVisualizaRelatorio.getInstancia();
            FormVisualizaRelatorio.frameInterno.setTitle("Relatório de comissão de vendas por vendedor.");
            FormVisualizaRelatorio.lbTituloRelatorio.setText("Relatório de pagamento de vendas por comissão");
            FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);
            ChamarDialog.chamar(janela, false);
             
        }catch (Exception e){
            System.out.println("ERRO ");
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
            JOptionPane.showMessageDialog(null, "Não foi possível abrir o comprovante de pagamento.",
                    "Erro", JOptionPane.ERROR_MESSAGE);
        }
        
    }
    
    /**
     * Same flow again, but it uses the general calculaPorgentagemVendas calculation before filling
     * the shared receipt report.
     */
    public static void chamar(ComissaoVendedor comissao, Date inicio, Date dataFinal) {
        
        comissao.calculaPorgentagemVendas();
        
        String[] textoBotoes = new String[]{
            "Não, eu não desejo visualizar o comprovante!",
            "Sim, eu desejo visualizar o comprovante!"
        };
        
        FormPrincipal.PARAMETRO_SISTEMA.lerParametrosEmpresa();
        
        try {
            
            List<ComissaoVendedor> comissoes = new ArrayList<>();
            comissoes.add(comissao);
            
            JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(comissoes);

            Map parametros = new HashMap();
            parametros.put("dataInicio", inicio);
            parametros.put("dataFinal", dataFinal);
            
            
            JasperPrint jp = JasperFillManager.fillReport(
                    PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "financeiro" + File.separator + "pagamento_comissao_venda.jasper",
                    parametros, jrds);

            JDialog janela = FormVisualizaRelatorio.getInstancia();
            FormVisualizaRelatorio.frameInterno.setTitle("Relatório de comissão de vendas por vendedor.");
            FormVisualizaRelatorio.lbTituloRelatorio.setText("Relatório de pagamento de vendas por comissão");
            FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);
            ChamarDialog.chamar(janela, false);
             
        }catch (Exception e){
            System.out.println("ERRO ");
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
            JOptionPane.showMessageDialog(null, "Não foi possível abrir o comprovante de pagamento.",
                    "Erro", JOptionPane.ERROR_MESSAGE);
        }
        
    }
    
    /**
     * Opens a standalone JasperViewer for a filled print at 75% zoom and brings it to the front.
     * The false flag tells JasperViewer not to exit the application when its window is closed.
     */
    private static void visualizar(JasperPrint printer){
        
       JasperViewer jv = new JasperViewer(
            printer,false);
        jv.setZoomRatio((float) 0.75);
        jv.setTitle("VISUALIZAÇÃO E IMPRESSÃO DE COMPROVANTES");
        jv.toFront();
        jv.setVisible(true);
        
    }
    
}
