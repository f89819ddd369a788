/*
 * Builds a line chart of one product's monthly sales for a year and shows it in the shared chart
 * viewer. As a Hibernate Work, execute receives a connection, checks the year, fills
 * GraficoProdutoVendidoMensalPorAnoLinha.jasper with company, year and product parameters, gives
 * the print to FormVisualizaGrafico and opens the dialog. exportar4PDF names its file from the
 * relatorio path that execute stores, so it assumes execute or setRelatorio ran first.
 */
package com.galrinia.relatorio.grafico.venda;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.grafico.FormVisualizaGrafico;
import com.galrinia.modelo.Produto;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.PathAplicacao;

import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.jdbc.Work;

public class RelatorioGraficoProdutoVendidoMensalPorAnoLinha implements Work{

    /**
     * Rewritten on each execute and read by exportar4PDF and the catch message; it is null until
     * execute or setRelatorio assigns it.
     */
    private String relatorio;
    private String ano;
    /**
     * Read only inside execute's try block. When it is null and the year is valid, the resulting
     * NullPointerException is reported as a report error.
     */
    private Produto produto;

    /**
     * Construtor vazio
     */
    public RelatorioGraficoProdutoVendidoMensalPorAnoLinha() {
    }
    
    /**
     * Atribui alguns valores
     * @param ano
     * @param produto 
     */
    public RelatorioGraficoProdutoVendidoMensalPorAnoLinha(String ano, Produto produto) {
        this.ano = ano;
        this.produto = produto;
    }

    @Override
    public void execute(Connection conection) throws SQLException {

        // Only null, empty and whitespace years are refused. Unlike the bar version, no processing
        // indicator is shown before the work starts.
        if(StringUtils.isNotBlank(ano)){
            try{
                // A throw from PathAplicacao.path() leaves relatorio unchanged, so the error text
                // shows the earlier path or null.
                String caminhoRelatorio = PathAplicacao.path() + File.separator + "Relatorios"
                        + File.separator + "graficos"
                        + File.separator + "venda"
                        + File.separator;

                // The report chosen depends only on this literal.
                relatorio = caminhoRelatorio + "GraficoProdutoVendidoMensalPorAnoLinha.jasper";

                //Os paramentros devem ser enviados em um Map 
                HashMap mapa = new HashMap();
                // JasperReports binds parameters by key, so each key must match a parameter name
                // in the compiled report.
                mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
                mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
                mapa.put("ANO", ano);
                // A null produto fails here and goes to the catch below, ending as SQLException.
                mapa.put("IDPRODUTO", produto.getId());
                mapa.put("PRODUTO", produto.getDescricao());
                mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia());

                //Cria o objeto JasperPrint com as informações necessárias 
                JasperPrint jp = JasperFillManager.fillReport(relatorio, mapa, conection);

                //Instancia a classe que visualiza o relatório
                JDialog janela = FormVisualizaGrafico.getInstancia();
                // The titles are written to static members of the viewer before the print is
                // loaded, and persist until another report sets its own.
                FormVisualizaGrafico.frameInterno.setTitle("Gráfico de Produto Vendido Anual - Anual");
                FormVisualizaGrafico.lbTituloRelatorio.setText("Gráfico de Produto Vendido Anual - Anual");
                FormVisualizaGrafico.getInstancia().chamarRelatorio(jp);

                //Chama a Janel que visualiza o relatório
                ChamarDialog.chamar(janela, true);

            } catch(Exception e){
                // The user is told first. Wrapping in SQLException is the only way Work.execute
                // can pass on other exceptions, and the cause is kept.
                MensagemUtil.mensagemGrande("Erro ao executar relatório em -> " + relatorio, "Erro ao processar relatório", JOptionPane.ERROR_MESSAGE);
                throw new SQLException("Erro ao executar relatório em -> " + relatorio, e);
            }
        }else{
            // The return is normal, so the caller gets no exception for a bad year.
            MensagemUtil.mensagemGrande("<html><h1>Ano com valor inválido</h1></html>");
        }
    }

    /**
     * Exporta o relatório para o formato em PDF
     * @param arquivoExportar - jasperPrint exportado
     */
    public void exportar4PDF(JasperPrint arquivoExportar) {
        // The PDF goes to the Temp folder under the full report file name, e.g.
        // GraficoProdutoVendidoMensalPorAnoLinha.jasper.pdf. A null relatorio makes new File throw
        // and reaches the catch.
        try {
                JasperExportManager.exportReportToPdfFile(arquivoExportar, 
                                                            PathAplicacao.path() + File.separator + 
                                                            "Temp" + File.separator + 
                                                            new File(relatorio).getName() + ".pdf");
                // The command opens the file through the Windows cmd start command; exec returns
                // without waiting for it to open.
                Runtime.getRuntime().exec("cmd /c start " + PathAplicacao.path() + File.separator + 
                                                            "Temp" + File.separator  + 
                                                            new File(relatorio).getName() + ".pdf");
            } catch (Exception ex) {
                // Nothing is rethrown, so the caller cannot detect a failed export.
                MensagemUtil.mensagemGrande("Ocorreu um erro ao exportar o relatório, informar o administrador do sistema\n" + ex.getMessage(), "Erro ao exportar arquivo DANFe da NFe", JOptionPane.ERROR_MESSAGE);
                System.out.println(ex.getMessage());
            }
    }

    public String getRelatorio() {
        return relatorio;
    }
    /**
     * Any value set here lasts only until the next execute.
     */
    public void setRelatorio(String relatorio) {
        this.relatorio = relatorio;
    }
    
}
