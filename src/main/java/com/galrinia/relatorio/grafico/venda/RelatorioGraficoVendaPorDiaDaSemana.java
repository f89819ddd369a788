/*
 * Fills a chart report of sales totals grouped by day of the week over a date range and shows it
 * in the report viewer form, not the chart viewer. execute takes the JDBC connection as a
 * Hibernate Work, reloads report parameters, passes the range both as Date values and as
 * dd-MM-yyyy text, and fills the .jasper file. It performs no input check. exportar4PDF names its
 * PDF after the path execute stores in relatorio.
 */
package com.galrinia.relatorio.grafico.venda;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.relatorio.FormVisualizaRelatorio;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.PathAplicacao;
import com.galrinia.util.ProcessandoRotina;
import com.towel.time.DateUtils;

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

public class RelatorioGraficoVendaPorDiaDaSemana implements Work{
    /**
     * Set by execute or setRelatorio; exportar4PDF and the error messages read it.
     */
    private String relatorio;
    private Date dataInicio;
    private Date dataFinal;

    /**
     * The only constructor, so both range ends must be supplied; neither is checked here or in
     * execute.
     */
    public RelatorioGraficoVendaPorDiaDaSemana(Date dataInicio, Date dataFinal) {
        this.dataInicio = dataInicio;
        this.dataFinal = dataFinal;
    }


    @Override
    public void execute(Connection conection) throws SQLException {
        try {
            ProcessandoRotina.exibir();
            String nomeRelatorio = "GraficoVendaTotalAgrupadaPorDiaDaSemana.jasper";
            String caminhoRelatorio = PathAplicacao.path() + File.separator + "relatorios" + File.separator + "graficos" + File.separator + "venda" + File.separator;
            // Runs before getRelatorioPathLogo is read for LOGO, so whatever it loads is in place
            // when the map is built.
            FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRelatorio();

            relatorio = caminhoRelatorio + nomeRelatorio;
            HashMap mapa = new HashMap();
            mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            // Title shows both range ends in dd-MM-yyyy form, after the fixed heading text.
            mapa.put("TITULO", "Gráfico de Vendas por Dia da Semana - " + " Data " + DateUtils.format(dataInicio, "dd-MM-yyyy") + " até " + DateUtils.format(dataFinal, "dd-MM-yyyy"));
            // The Date objects go to the report as they are for its query, while DT_INICIO and
            // DT_FINAL below hold the same ends as display text.
            mapa.put("DataFiltroInicial", dataInicio);
            mapa.put("DataFiltroFinal", dataFinal);
            mapa.put("DT_INICIO", DateUtils.format(dataInicio, "dd-MM-yyyy"));
            mapa.put("DT_FINAL", DateUtils.format(dataFinal, "dd-MM-yyyy"));
            mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia());

            JasperPrint jp = JasperFillManager.fillReport(relatorio, mapa, conection);
            // A failed cast here, like any other exception in the try, ends up in the catch below.
            JDialog janela = (JDialog) FormVisualizaRelatorio.getInstancia();
            // The window title names the signed-in user instead of repeating the chart heading.
            FormVisualizaRelatorio.frameInterno.setTitle("Relatório gerado pelo usuário " + FormPrincipal.USUARIO_AUTENTICADO.getUsername());
            FormVisualizaRelatorio.lbTituloRelatorio.setText("Gráfico de Vendas por dia da semana");

            FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);
            ChamarDialog.chamar(janela, true);
        } catch (Exception e) {
            // This overload also takes a dialog title; the exception is then rethrown as
            // SQLException with the original as its cause.
            MensagemUtil.mensagemGrande("Erro ao executar relatório em -> " + relatorio, "Erro ao processar relatório");
            throw new SQLException("Erro ao executar relatório em -> "+relatorio,e);
        }
    }

    public void exportar4PDF(JasperPrint arquivoExportar) {
        try {

            // The output name appends .pdf to the .jasper name, giving
            // Temp/GraficoVendaTotalAgrupadaPorDiaDaSemana.jasper.pdf on each export.
            JasperExportManager.exportReportToPdfFile(arquivoExportar, PathAplicacao.path() + File.separator + "Temp" + File.separator + new File(relatorio).getName() + ".pdf");
            Runtime.getRuntime().exec("cmd /c start " + PathAplicacao.path() + File.separator + "Temp" + File.separator + new File(relatorio).getName() + ".pdf");
        } catch (Exception ex) {
            MensagemUtil.mensagemGrande("Ocorreu um erro ao exportar o relatório, informar o administrador do sistema\n" + ex.getMessage());
            System.out.println(ex.getMessage());
        }
    }

    //**Métodos get e set para relatorio **\\

    public String getRelatorio() {
        return relatorio;
    }

    public void setRelatorio(String relatorio) {
        this.relatorio = relatorio;
    }
}
