/*
 * Builds a bar chart of one product's monthly sales for a year and shows it in the shared chart
 * viewer. execute runs as a Hibernate Work: it checks the year, calls ProcessandoRotina.exibir,
 * fills GraficoProdutoVendidoMensalPorAnoBarra.jasper with company, year and product parameters on
 * the given connection, then loads the print into FormVisualizaGrafico and opens the dialog.
 * exportar4PDF depends on the path that execute leaves in relatorio.
 */
package com.galrinia.relatorio.grafico.venda;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.grafico.FormVisualizaGrafico;
import com.galrinia.modelo.Produto;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.PathAplicacao;
import com.galrinia.util.ProcessandoRotina;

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

public class RelatorioGraficoProdutoVendidoMensalPorAnoBarra implements Work{

    /**
     * Set on each execute and read by exportar4PDF and the error message. It is null until execute
     * or setRelatorio runs.
     */
    private String relatorio;
    private String ano;
    /**
     * Must be non-null when execute runs with a valid year. The empty constructor leaves it null,
     * but that constructor also leaves ano null, so execute stops at the year check first.
     */
    private Produto produto;

    /**
     * Construtor vazio
     */
    public RelatorioGraficoProdutoVendidoMensalPorAnoBarra() {
    }
    
    /**
     * Atribui alguns valores
     * @param ano
     * @param produto 
     */
    public RelatorioGraficoProdutoVendidoMensalPorAnoBarra(String ano, Produto produto) {
        this.ano = ano;
        this.produto = produto;
    }

    @Override
    public void execute(Connection conection) throws SQLException {

        // Null, empty or whitespace-only years skip everything, including the exibir call.
        if(StringUtils.isNotBlank(ano)){
            // This call sits outside the try, so an exception from it propagates as thrown instead
            // of being wrapped in SQLException.
            ProcessandoRotina.exibir();
            try{
                String caminhoRelatorio = PathAplicacao.path() + File.separator + "Relatorios"
                        + File.separator + "graficos"
                        + File.separator + "venda"
                        + File.separator;

                // If PathAplicacao.path() throws before this line, the catch message reports the
                // previous relatorio or null.
                relatorio = caminhoRelatorio + "GraficoProdutoVendidoMensalPorAnoBarra.jasper";

                //Os paramentros devem ser enviados em um Map 
                HashMap mapa = new HashMap();
                mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
                mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
                mapa.put("ANO", ano);
                // A null produto throws NullPointerException here, inside the try, which turns it
                // into the message and SQLException below.
                mapa.put("IDPRODUTO", produto.getId());
                // Keys are matched by name to the report's declared parameters, so IDPRODUTO and
                // PRODUTO must exist there under these names.
                mapa.put("PRODUTO", produto.getDescricao());
                mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia());

                //Cria o objeto JasperPrint com as informações necessárias 
                JasperPrint jp = JasperFillManager.fillReport(relatorio, mapa, conection);

                //Instancia a classe que visualiza o relatório
                JDialog janela = FormVisualizaGrafico.getInstancia();
                // Static viewer components get the title before the print is loaded, and keep it
                // until another report changes it.
                FormVisualizaGrafico.frameInterno.setTitle("Gráfico de Produto Vendido Anual - Anual");
                FormVisualizaGrafico.lbTituloRelatorio.setText("Gráfico de Produto Vendido Anual - Anual");
                FormVisualizaGrafico.getInstancia().chamarRelatorio(jp);

                //Chama a Janel que visualiza o relatório
                ChamarDialog.chamar(janela, true);

            } catch(Exception e){
                // This uses the one-argument message call, unlike the titled error dialog in the
                // export method. The exception is wrapped because Work.execute may only throw
                // SQLException.
                MensagemUtil.mensagemGrande("Erro ao executar relatório em -> " + relatorio);
                throw new SQLException("Erro ao executar relatório em -> " + relatorio, e);
            }
        }else{
            // The method returns normally, so the caller sees no failure.
            MensagemUtil.mensagemGrande("Ano com valor inválido");
        }
    }

    /**
     * Exporta o relatório para o formato em PDF
     * @param arquivoExportar - jasperPrint exportado
     */
    public void exportar4PDF(JasperPrint arquivoExportar) {
        try {
                // Writes to the Temp folder with the full report file name plus .pdf, e.g.
                // GraficoProdutoVendidoMensalPorAnoBarra.jasper.pdf. A null relatorio throws
                // NullPointerException in new File and goes to the catch.
                JasperExportManager.exportReportToPdfFile(arquivoExportar, 
                                                            PathAplicacao.path() + File.separator + 
                                                            "Temp" + File.separator + 
                                                            new File(relatorio).getName() + ".pdf");
                // cmd start opens the written file on Windows. exec returns without waiting, and
                // launch errors raise IOException.
                Runtime.getRuntime().exec("cmd /c start " + PathAplicacao.path() + File.separator + 
                                                            "Temp" + File.separator  + 
                                                            new File(relatorio).getName() + ".pdf");
            } catch (Exception ex) {
                // Failures are only shown and logged to the console; the caller is never told.
                MensagemUtil.mensagemGrande("Ocorreu um erro ao exportar o relatório, informar o administrador do sistema\n" + ex.getMessage(), "Erro ao exportar arquivo DANFe da NFe", JOptionPane.ERROR_MESSAGE);
                System.out.println(ex.getMessage());
            }
    }

    public String getRelatorio() {
        return relatorio;
    }
    /**
     * The next execute call replaces any value set here.
     */
    public void setRelatorio(String relatorio) {
        this.relatorio = relatorio;
    }
    
}
