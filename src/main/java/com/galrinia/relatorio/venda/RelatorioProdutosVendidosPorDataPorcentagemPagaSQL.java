/*
 * Fills and shows a JasperReports report of products sold in a date range for one seller, as
 * Hibernate Work on the session's connection. execute builds the report path and rereads report
 * parameters. It passes the dates both as Date and as text, a composed title, the seller's name
 * and the user id. It then fills the compiled report against the connection and opens the preview.
 * relatorio, set during execute, is later used by exportar4PDF to name the exported PDF.
 */
package com.galrinia.relatorio.venda;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.relatorio.FormVisualizaRelatorio;
import com.galrinia.modelo.Usuario;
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

public class RelatorioProdutosVendidosPorDataPorcentagemPagaSQL implements Work {

    /**
     * Null until execute or setRelatorio assigns it; both error messages and exportar4PDF depend
     * on it.
     */
    private String relatorio;
    private Date dataInicio;
    private Date dataFinal;
    /**
     * Must carry a Funcionario, because execute reads usuario.getFuncionario().getNomeFantasia();
     * a null at either step fails the whole report.
     */
    private Usuario usuario;

    public RelatorioProdutosVendidosPorDataPorcentagemPagaSQL(Date dataInicio, Date dataFinal, Usuario usuario) {
        this.dataInicio = dataInicio;
        this.dataFinal = dataFinal;
        this.usuario = usuario;
    }

    @Override
    public void execute(Connection conection) throws SQLException {
        try {
            String nomeRelatorio = "ProdutosVendidosPorDataPorcentagemPagaSQL.jasper";
            String caminhoRelatorio = PathAplicacao.path() + File.separator + "relatorios" + File.separator + "produto" + File.separator;
            // Rereads report parameters before LOGO is taken from them, so the current logo path
            // is used.
            FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRelatorio();
            relatorio = caminhoRelatorio + nomeRelatorio;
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
            // The title reads "Relatório de Produtos Vendidos por Data DD-MM-YYYY até DD-MM-YYYY",
            // built from the same start and end dates as the filters.
            mapa.put("TITULO", "Relatório de Produtos Vendidos por Data " + DateUtils.format(dataInicio, "dd-MM-yyyy")
                    + " até " + DateUtils.format(dataFinal, "dd-MM-yyyy"));
            mapa.put("DataFiltroInicial", dataInicio);
            mapa.put("DataFiltroFinal", dataFinal);
            mapa.put("DT_INICIO", DateUtils.format(dataInicio, "dd-MM-yyyy"));
            mapa.put("DT_FINAL", DateUtils.format(dataFinal, "dd-MM-yyyy"));
            mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia());
            // The displayed name comes from the user's Funcionario, but the id passed is the
            // Usuario's own.
            mapa.put("VENDEDOR", usuario.getFuncionario().getNomeFantasia());
            mapa.put("IDVENDEDOR", usuario.getId());
            // The compiled report runs its embedded query on the connection with these parameters.
            JasperPrint jp = JasperFillManager.fillReport(relatorio, mapa, conection);
            // VISUALIZA O RELATORIO
            JDialog janela = FormVisualizaRelatorio.getInstancia();
            // The window title names the logged-in user from FormPrincipal, who may differ from
            // the seller being reported.
            FormVisualizaRelatorio.frameInterno.setTitle("Relatório gerado pelo usuário " + FormPrincipal.USUARIO_AUTENTICADO.getUsername());
            FormVisualizaRelatorio.lbTituloRelatorio.setText("Relatório de Produtos Vendidos por Data Pagamento de %");
            FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);
            // CHAMAR A TELA PARA VISUALIZAR
            ChamarDialog.chamar(janela, true);
        } catch (Exception e) {
            // Every failure, including a null seller or a missing report file, is shown and then
            // wrapped in SQLException with its cause.
            MensagemUtil.mensagemGrande("Erro ao executar relatório em -> " + relatorio, "Erro ao processar relatório", JOptionPane.ERROR_MESSAGE);
            throw new SQLException("Erro ao executar relatório em -> " + relatorio, e);
        }
    }

    /**
     * Writes the print to Temp as the report file name plus .pdf and opens it through "cmd /c
     * start", which only works on Windows. relatorio must be set first; any error is shown and
     * printed but not rethrown.
     */
    public void exportar4PDF(JasperPrint arquivoExportar) {
        try {
            JasperExportManager.exportReportToPdfFile(arquivoExportar, PathAplicacao.path() + File.separator + "Temp" + File.separator + new File(relatorio).getName() + ".pdf");
            Runtime.getRuntime().exec("cmd /c start " + PathAplicacao.path() + File.separator + "Temp" + File.separator + new File(relatorio).getName() + ".pdf");
        } catch (Exception ex) {
            MensagemUtil.mensagemGrande("Ocorreu um erro ao exportar o relatório, informar o administrador do sistema\n"
                    + ex.getMessage(),
                    "Erro ao exportar arquivo DANFe da NFe", JOptionPane.ERROR_MESSAGE);
            System.out.println(ex.getMessage());
        }
    }

    public String getRelatorio() {
        return relatorio;
    }

    /**
     * Changes the name exportar4PDF uses until execute assigns the path again.
     */
    public void setRelatorio(String relatorio) {
        this.relatorio = relatorio;
    }

}
