/*
 * Fills the products-sold-by-category report for a date range through the JDBC connection
 * Hibernate passes to execute, and shows it in the shared report viewer. The constructor stores
 * the bounds and a required category. execute sends the category's id and description to the
 * report, along with the dates as Date objects and as dd-MM-yyyy text. Failures are shown and
 * rethrown as SQLException. exportar4PDF depends on relatorio having been set by an earlier
 * execute.
 */
package com.galrinia.relatorio.venda;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.relatorio.FormVisualizaRelatorio;
import com.galrinia.modelo.ProdutoCategoria;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.PathAplicacao;
import com.towel.time.DateUtils;

import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Date;
import java.util.HashMap;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;

import org.hibernate.jdbc.Work;

public class RelatorioProdutosVendidosPorDataCategoria implements Work {

    private String relatorio;
    private final Date dataInicio;
    private final Date dataFinal;
    private final ProdutoCategoria categoria;

    public RelatorioProdutosVendidosPorDataCategoria(Date dataInicio, Date dataFinal, ProdutoCategoria categoria) {
        this.dataInicio = dataInicio;
        this.dataFinal = dataFinal;
        this.categoria = categoria;
    }

    @Override
    public void execute(Connection conection) throws SQLException {

        try {
            // The folder here is "Relatorios" with a capital R, while the profit report uses
            // "relatorios". On a case-sensitive file system these are different folders.
            String caminhoRelatorio = PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "produto" + File.separator;

            relatorio = caminhoRelatorio + "ProdutosVendidosPorCategoriaSQL.jasper";

            HashMap mapa = new HashMap();
            // Reads the logo path without calling lerParametrosRelatorio first, so it gets
            // whatever the shared parameters object holds at this point.
            mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            mapa.put("DataFiltroInicial", dataInicio);
            mapa.put("DataFiltroFinal", dataFinal);
            mapa.put("DT_INICIO", DateUtils.format(dataInicio, "dd-MM-yyyy"));
            mapa.put("DT_FINAL", DateUtils.format(dataFinal, "dd-MM-yyyy"));
            // categoria must be non-null. A null one throws here, and the catch then shows the
            // error and wraps it in SQLException.
            mapa.put("IDCATEGORIA", categoria.getId());
            mapa.put("NOME_CATEGORIA", categoria.getDescricao());
            // These two keys were already put above. put replaces each value with the same Date,
            // so the map still holds one entry per key.
            mapa.put("DataFiltroInicial", dataInicio);
            mapa.put("DataFiltroFinal", dataFinal);
            // The company name parameter carries the CNPJ as well, e.g. "Name, CNPJ : <number>".
            mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia() + ", CNPJ : " + FormPrincipal.EMPRESA.getCnpj());
            JasperPrint jp = JasperFillManager.fillReport(relatorio, mapa, conection);
            JDialog janela = FormVisualizaRelatorio.getInstancia();
            FormVisualizaRelatorio.frameInterno.setTitle("Relatório de produtos vendidos por Categoria");
            FormVisualizaRelatorio.lbTituloRelatorio.setText("Relatório de produtos vendidos por Categoria");
            FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);
            ChamarDialog.chamar(janela, true);
        } catch (Exception e) {
            // Wraps every exception in SQLException, the checked type Work.execute allows, and
            // keeps the cause.
            MensagemUtil.mensagemGrande("Erro ao executar relatório em -> " + relatorio, "Erro ao processar relatório", JOptionPane.ERROR_MESSAGE);
            throw new SQLException("Erro ao executar relatório em -> " + relatorio, e);
        }

    }

    /**
     * The PDF goes to the Temp folder, named after the report file plus ".pdf"
     * ("ProdutosVendidosPorCategoriaSQL.jasper.pdf"), and is opened with "cmd /c start". A null
     * relatorio throws NullPointerException, which the catch reports.
     */
    public void exportar4PDF(JasperPrint arquivoExportar) {
        try {
            JasperExportManager.exportReportToPdfFile(arquivoExportar, PathAplicacao.path() + File.separator + "Temp" + File.separator + new File(relatorio).getName() + ".pdf");
            Runtime.getRuntime().exec("cmd /c start " + PathAplicacao.path() + File.separator + "Temp" + File.separator + new File(relatorio).getName() + ".pdf");
        } catch (Exception ex) {
            MensagemUtil.mensagemGrande("Ocorreu um erro ao exportar o relatório, informar o administrador do sistema\n" + ex.getMessage(), "Erro ao exportar arquivo DANFe da NFe", JOptionPane.ERROR_MESSAGE);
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
