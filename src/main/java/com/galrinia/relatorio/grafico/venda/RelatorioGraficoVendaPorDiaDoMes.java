/*
 * Fills a chart report of sales totals grouped by day of the month over a date range and shows it
 * in the report viewer form. execute, called as a Hibernate Work with a JDBC connection, reloads
 * report parameters, builds a map with the range as Date values and as dd-MM-yyyy text, and fills
 * the .jasper file. Nothing in execute validates the dates. exportar4PDF names its PDF after the
 * path that execute stores in relatorio, so it must run after execute or setRelatorio.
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

public class RelatorioGraficoVendaPorDiaDoMes implements Work{
    /**
     * Null until execute or setRelatorio sets it; exportar4PDF reads it to build the PDF name.
     */
    private String relatorio;
    private Date dataInicio;
    private Date dataFinal;

    /**
     * The range ends are stored as given; a null or reversed range is not rejected by any code
     * here.
     */
    public RelatorioGraficoVendaPorDiaDoMes(Date dataInicio, Date dataFinal) {
        this.dataInicio = dataInicio;
        this.dataFinal = dataFinal;
    }

    @Override
    public void execute(Connection conection) throws SQLException {
        try {
            ProcessandoRotina.exibir();
            String nomeRelatorio = "GraficoVendaTotalAgrupadaPorDiaDoMes.jasper";
            String caminhoRelatorio = PathAplicacao.path() + File.separator + "relatorios" + File.separator + "graficos" + File.separator + "venda" + File.separator;
            // Called before the LOGO value is read, so the parameters it loads are current when
            // the map is filled.
            FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRelatorio();

            relatorio = caminhoRelatorio + nomeRelatorio;
            HashMap mapa = new HashMap();
            mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            // The heading names both range ends, each formatted dd-MM-yyyy.
            mapa.put("TITULO", "Gráfico de Vendas por Dia do Mês - " + " Data " + DateUtils.format(dataInicio, "dd-MM-yyyy") + " até " + DateUtils.format(dataFinal, "dd-MM-yyyy"));
            // The report gets the raw Date values for filtering and, below, the same ends as
            // preformatted text for display.
            mapa.put("DataFiltroInicial", dataInicio);
            mapa.put("DataFiltroFinal", dataFinal);
            mapa.put("DT_INICIO", DateUtils.format(dataInicio, "dd-MM-yyyy"));
            mapa.put("DT_FINAL", DateUtils.format(dataFinal, "dd-MM-yyyy"));
            mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia());

            JasperPrint jp = JasperFillManager.fillReport(relatorio, mapa, conection);
            JDialog janela = (JDialog) FormVisualizaRelatorio.getInstancia();
            // The viewer's window title shows the signed-in user's name, while the label below
            // carries the chart heading.
            FormVisualizaRelatorio.frameInterno.setTitle("Relatório gerado pelo usuário " + FormPrincipal.USUARIO_AUTENTICADO.getUsername());
            FormVisualizaRelatorio.lbTituloRelatorio.setText("Gráfico de Vendas por dia do mês");

            // The filled print reaches the viewer only after its title and label are set.
            FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);
            ChamarDialog.chamar(janela, true);
        } catch (Exception e) {
            // The message shows the path, which still holds its earlier value or null if the
            // failure happened before it was assigned; the SQLException keeps the cause.
            MensagemUtil.mensagemGrande("Erro ao executar relatório em -> "+ relatorio);
            throw new SQLException("Erro ao executar relatório em -> "+relatorio,e);
        }
    }

    /**
     * Método para exportar o relatório para arquivo PDF e abri-lo com o leitor padrão.
     * @param arquivoExportar - Relatório preenchido a ser exportado.
     */
    public void exportar4PDF(JasperPrint arquivoExportar){
        try {

            // The PDF path is Temp/GraficoVendaTotalAgrupadaPorDiaDoMes.jasper.pdf, the .jasper
            // name plus .pdf, so repeated exports reuse one file.
            JasperExportManager.exportReportToPdfFile(arquivoExportar,PathAplicacao.path()+File.separator+"Temp"+File.separator+new File(relatorio).getName()+".pdf");
            Runtime.getRuntime().exec("cmd /c start "+PathAplicacao.path()+File.separator+"Temp"+File.separator+new File(relatorio).getName()+".pdf");
        } catch (Exception ex) {
            MensagemUtil.mensagemGrande("Ocorreu um erro ao exportar o relatório, informar o administrador do sistema\n"+ex.getMessage());
            // Exceptions stop here and are not rethrown, so the caller cannot see that the export
            // failed.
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
