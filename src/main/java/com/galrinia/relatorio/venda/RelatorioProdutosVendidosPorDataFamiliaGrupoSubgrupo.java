/*
 * Builds and shows a JasperReports report of products sold in a date range, filtered by one
 * family, one group and one subgroup. It runs as Hibernate Work, so the report fills through the
 * session's JDBC connection. The constructor fixes the filters. execute resolves the compiled
 * report path, loads a parameter map with company branding, the dates and the three ids and names,
 * fills the report against the connection and opens it in the preview dialog. The resolved path
 * stays in relatorio, which exportar4PDF reads to name the PDF, so execute or setRelatorio must
 * run before any export.
 */
package com.galrinia.relatorio.venda;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.relatorio.FormVisualizaRelatorio;
import com.galrinia.modelo.ProdutoFamilia;
import com.galrinia.modelo.ProdutoGrupo;
import com.galrinia.modelo.ProdutoSubGrupo;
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

public class RelatorioProdutosVendidosPorDataFamiliaGrupoSubgrupo implements Work {

    /**
     * Full path of the compiled .jasper file. It is null until execute or setRelatorio assigns it,
     * and both the error messages and exportar4PDF read it.
     */
    private String relatorio;

    private final Date dataInicio;
    private final Date dataFinal;
    private final ProdutoFamilia familia;
    private final ProdutoGrupo grupo;
    private final ProdutoSubGrupo subgrupo;

    /**
     * All three filter objects are dereferenced in execute. A null for any of them makes execute
     * fail with a NullPointerException, which is shown to the user and rethrown as SQLException.
     */
    public RelatorioProdutosVendidosPorDataFamiliaGrupoSubgrupo(Date dataInicio, Date dataFinal, ProdutoFamilia familia, ProdutoGrupo grupo, ProdutoSubGrupo subgrupo) {
        this.dataInicio = dataInicio;
        this.dataFinal = dataFinal;
        this.familia = familia;
        this.grupo = grupo;
        this.subgrupo = subgrupo;
    }

    /**
     * Hibernate calls this with a live connection. The report's embedded query runs on that
     * connection, so the session must stay open for the whole fill.
     */
    @Override
    public void execute(Connection conection) throws SQLException {
        try {
            String caminhoRelatorio = PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "produto" + File.separator;
            relatorio = caminhoRelatorio + "ProdutosVendidosPorDataFamiliaGrupoSubGrupoProdutoSQL.jasper";

            // HashMap - para parâmetros
            // JRBeanArrayDataSource - para fontes de dados como objetos ou vetores de objetos
            // JRMapCollectionDataSource para fontes de dados como mapas ou coleções de mapas
            // JRBeanCollectionDataSource para fontes de dados como coleções ou listas de objetos
            // JRMapArrayDataSource para fontes de dados como um vetor de mapas
            // JRTableModelDataSource para fontes de dados tabelas
            // JRResultSetDataSource que implementa o ResultsSet
            HashMap mapa = new HashMap();
            // Filtros de busca
            mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            // Each date goes in twice: as a Date for the query parameters and as dd-MM-yyyy text
            // for the header, a two-digit day and month plus a four-digit year joined by hyphens.
            mapa.put("DataFiltroInicial", dataInicio);
            mapa.put("DataFiltroFinal", dataFinal);
            mapa.put("DT_INICIO", DateUtils.format(dataInicio, "dd-MM-yyyy"));
            mapa.put("DT_FINAL", DateUtils.format(dataFinal, "dd-MM-yyyy"));
            // The report reads parameters by these exact keys, so a key renamed here no longer
            // matches the compiled report. Ids serve the filter and names serve the header.
            mapa.put("IDFAMILIA", familia.getId());
            mapa.put("NOME_FAMILIA", familia.getNome());
            mapa.put("IDGRUPO", grupo.getId());
            mapa.put("NOME_GRUPO", grupo.getNome());
            mapa.put("IDSUBGRUPO", subgrupo.getId());
            mapa.put("NOME_SUBGRUPO", subgrupo.getNome());
            mapa.put("DataFiltroInicial", dataInicio);
            mapa.put("DataFiltroFinal", dataFinal);
            // Joins trade name and CNPJ into one header line, e.g. trade name X with CNPJ Y gives
            // "X, CNPJ : Y".
            mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia() + ", CNPJ : " + FormPrincipal.EMPRESA.getCnpj());

            // Filling with a Connection makes the report run its own query using the map's values;
            // the result is an in-memory JasperPrint.
            JasperPrint jp = JasperFillManager.fillReport(relatorio, mapa, conection);

            // VISUALIZA O RELATORIO
            JDialog janela = FormVisualizaRelatorio.getInstancia();
            FormVisualizaRelatorio.frameInterno.setTitle("Relatório de produtos vendidos por Família - Grupo - Subgrupo");
            FormVisualizaRelatorio.lbTituloRelatorio.setText("Relatório de produtos vendidos por Família - Grupo - Subgrupo");
            // The title and label are set before chamarRelatorio loads the print, and ChamarDialog
            // shows the dialog only after that.
            FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);
            // CHAMAR A TELA PARA VISUALIZAR
            ChamarDialog.chamar(janela, true);
        } catch (Exception e) {
            // Any failure, such as a missing .jasper file or a null filter, is shown and then
            // wrapped in SQLException with its cause, the only checked type Work.execute may
            // declare.
            MensagemUtil.mensagemGrande("Erro ao executar relatório em -> " + relatorio, "Erro ao processar relatório", JOptionPane.ERROR_MESSAGE);
            throw new SQLException("Erro ao executar relatório em -> " + relatorio, e);
        }
    }

    /**
     * Writes the print to the Temp folder under the application path, named after the report file
     * with .pdf appended, then opens it through the Windows shell. Errors are shown and printed
     * but not rethrown.
     */
    public void exportar4PDF(JasperPrint arquivoExportar) {
        try {
            // new File(relatorio) needs relatorio set; a null path throws NullPointerException,
            // which lands in the catch below.
            String nomeArquivo = new File(relatorio).getName();
            JasperExportManager.exportReportToPdfFile(arquivoExportar, PathAplicacao.path() + File.separator + "Temp" + File.separator + nomeArquivo + ".pdf");
            // "cmd /c start" exists only on Windows; elsewhere exec throws and the catch reports
            // it.
            Runtime.getRuntime().exec("cmd /c start " + PathAplicacao.path() + File.separator + "Temp" + File.separator + nomeArquivo + ".pdf");
        } catch (Exception ex) {
            MensagemUtil.mensagemGrande("Ocorreu um erro ao exportar o relatório, informar o administrador do sistema\n" + ex.getMessage(),
                    "Erro ao exportar arquivo DANFe da NFe", JOptionPane.ERROR_MESSAGE);
            System.out.println(ex.getMessage());
        }
    }

    public String getRelatorio() {
        return relatorio;
    }

    /**
     * Lets a caller point exportar4PDF's naming at another path; the next execute overwrites it.
     */
    public void setRelatorio(String relatorio) {
        this.relatorio = relatorio;
    }

}
