/*
 * Fills a compiled Jasper report of products sold with profit over a date range, using the JDBC
 * connection that Hibernate passes to execute, and then shows it in the shared report viewer. The
 * constructor only stores the two bounds. execute builds the report path, refreshes the report
 * parameters, fills a parameter map and hands the filled print to the viewer. The relatorio field
 * is set inside execute and read by exportar4PDF to name the PDF, so execute has to run before an
 * export. Any failure is shown to the user and rethrown as SQLException.
 */
package com.galrinia.relatorio.venda;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.relatorio.FormVisualizaRelatorio;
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

public class RelatorioProdutosVendidosLucroPorDataSQL implements Work {

    private String relatorio;
    private Date dataInicio;
    private Date dataFinal;

    public RelatorioProdutosVendidosLucroPorDataSQL(Date dataInicio, Date dataFinal) {
        this.dataInicio = dataInicio;
        this.dataFinal = dataFinal;
    }

    @Override
    public void execute(Connection conection) throws SQLException {

        try {

            String nomeRelatorio = "ProdutosVendidosLucroPorDataSQL.jasper";
            String caminhoRelatorio = PathAplicacao.path() + File.separator + "relatorios" + File.separator + "produto" + File.separator;
            // Refreshes the report settings on the shared system parameters object before its logo
            // path is read for the LOGO entry below.
            FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRelatorio();

            // If anything above this line throws, relatorio is still null and the error message
            // below shows the path as "null".
            relatorio = caminhoRelatorio + nomeRelatorio;

            HashMap mapa = new HashMap();
            mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            // Both bounds are rendered with the day-month-year pattern, zero padded, so the title
            // reads "... por Data dd-MM-yyyy até dd-MM-yyyy".
            mapa.put("TITULO", "Relatório de Produtos Vendidos (Lucro) por Data " + DateUtils.format(dataInicio, "dd-MM-yyyy") + " até " + DateUtils.format(dataFinal, "dd-MM-yyyy"));
            // Each bound goes in twice under different names: here as a Date object, and two lines
            // below as preformatted text.
            mapa.put("DataFiltroInicial", dataInicio);
            mapa.put("DataFiltroFinal", dataFinal);
            mapa.put("DT_INICIO", DateUtils.format(dataInicio, "dd-MM-yyyy"));
            mapa.put("DT_FINAL", DateUtils.format(dataFinal, "dd-MM-yyyy"));
            mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia());
            // Loads the compiled report from the file path and runs it against the connection
            // Hibernate supplied, so it sees the same session's database.
            JasperPrint jp = JasperFillManager.fillReport(relatorio, mapa, conection);
            JDialog janela = FormVisualizaRelatorio.getInstancia();
            // The viewer's title and label are static members and are set before the print is
            // handed over, so they always belong to the report being shown.
            FormVisualizaRelatorio.frameInterno.setTitle("Relatório gerado pelo usuário " + FormPrincipal.USUARIO_AUTENTICADO.getUsername());
            FormVisualizaRelatorio.lbTituloRelatorio.setText("Relatório de Produtos Vendidos (Lucro) por Data");
            FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);
            ChamarDialog.chamar(janela, true);
        } catch (Exception e) {
            // Catches every exception, including JasperReports' checked ones, and wraps it in
            // SQLException, the only checked type Work.execute may throw. The cause is kept.
            MensagemUtil.mensagemGrande("Erro ao executar relatório em -> " + relatorio, "Erro ao processar relatório", JOptionPane.ERROR_MESSAGE);
            throw new SQLException("Erro ao executar relatório em -> " + relatorio, e);
        }

    }

    /**
     * Writes the PDF to the Temp folder under the application path, named after the report file
     * plus ".pdf", e.g. "ProdutosVendidosLucroPorDataSQL.jasper.pdf", then opens it through the
     * Windows "cmd /c start" shell command. If relatorio is still null, new File(null) throws
     * NullPointerException, which the catch below reports.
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

    /**
     * A value set here is replaced the next time execute runs.
     */
    public void setRelatorio(String relatorio) {
        this.relatorio = relatorio;
    }

}
