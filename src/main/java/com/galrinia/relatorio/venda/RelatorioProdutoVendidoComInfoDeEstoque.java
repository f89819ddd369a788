/*
 * Fills the products-sold report with stock information for a date range and shows it in the
 * shared viewer dialog. The data comes over the JDBC connection that Hibernate passes to execute.
 * execute reads the report parameters and stores the template's full path in relatorio. It passes
 * the logo, a fixed title, both dates and the company name, then sets the viewer title to include
 * the logged-in user name. exportar4PDF writes a filled report to a PDF named after relatorio.
 */
package com.galrinia.relatorio.venda;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.relatorio.FormVisualizaRelatorio;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.PathAplicacao;

import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Date;
import java.util.HashMap;

import javax.swing.JDialog;

import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;

import org.hibernate.jdbc.Work;

public class RelatorioProdutoVendidoComInfoDeEstoque implements Work {

    /**
     * Full template path under relatorios/produto. It is null until execute or setRelatorio runs.
     */
    private String relatorio;
    private Date dataInicio;
    private Date dataFinal;

    public RelatorioProdutoVendidoComInfoDeEstoque(Date dataInicio, Date dataFinal) {
        this.dataInicio = dataInicio;
        this.dataFinal = dataFinal;
    }

    @Override
    public void execute(Connection conection) throws SQLException {

        try {

            String nomeRelatorio = "RelatorioDeProdutosVendidosContagemEstoque.jasper";

            /*CARREGANDO O CAMINHO DO RELATÓRIO*/
            String caminhoRelatorio = PathAplicacao.path() + File.separator
                    + "relatorios" + File.separator
                    + "produto" + File.separator;

            /*LER PARÂMETRO DO RELATÓRIO*/
            FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRelatorio();

            // lerParametrosRelatorio runs before the map is built, and the map reads
            // getRelatorioPathLogo from the same object.
            this.relatorio = caminhoRelatorio + nomeRelatorio;

            HashMap mapa = new HashMap();
            mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            mapa.put("TITULO", "Relatório de Produtos Vendidos com informações de estoque");
            mapa.put("DT_INICIO", dataInicio);
            mapa.put("DT_FINAL", dataFinal);
            mapa.put("RAZEMP", FormPrincipal.EMPRESA.getNomeFantasia());

            JasperPrint jp = JasperFillManager.fillReport(this.relatorio, mapa, conection);

            JDialog janela = FormVisualizaRelatorio.getInstancia();

            FormVisualizaRelatorio.frameInterno.setTitle("Relatório gerado pelo usuário " + FormPrincipal.USUARIO_AUTENTICADO.getUsername());
            FormVisualizaRelatorio.lbTituloRelatorio.setText("Relatório de Produtos Vendidos com informações de estoque");

            FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);

            ChamarDialog.chamar(janela, true);

        } catch (Exception e) {
            // Any failure, from the fill or from the viewer, is shown and rethrown as SQLException
            // with the cause kept.
            MensagemUtil.mensagemGrande("Erro ao executar relatório em -> " + this.relatorio, "Erro ao processar relatório", 0);
            throw new SQLException("Erro ao executar relatório em -> " + this.relatorio, e);
        }
    }

    /**
     * Writes to Temp under the application path as the template file name plus .pdf, e.g.
     * RelatorioDeProdutosVendidosContagemEstoque.jasper.pdf, then opens it with the Windows start
     * command. A null relatorio yields null.pdf. Errors are shown and printed, not rethrown.
     */
    public void exportar4PDF(JasperPrint arquivoExportar) {
        try {
            //exportando e abrindo o arquivo 
            String nomeArquivo = new File(String.valueOf(this.relatorio)).getName();
            JasperExportManager.exportReportToPdfFile(arquivoExportar, PathAplicacao.path() + File.separator + "Temp" + File.separator + nomeArquivo + ".pdf");
            Runtime.getRuntime().exec("cmd /c start " + PathAplicacao.path() + File.separator + "Temp" + File.separator + nomeArquivo + ".pdf");

        } catch (Exception ex) {
            MensagemUtil.mensagemGrande("Ocorreu um erro ao exportar o relatório, informar o administrador do sistema\n" + ex.getMessage(), "Erro ao exportar arquivo DANFe da NFe", 0);
            System.out.println(ex.getMessage());
        }
    }

    public String getRelatorio() {
        return relatorio;
    }

    public void setRelatorio(String relatorio) {
        this.relatorio = relatorio;
    }

}
