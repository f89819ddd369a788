/*
 * Fills a chart report of sales totals grouped by day of the week for one whole year and shows it
 * in the chart viewer form. execute, as a Hibernate Work, gets the JDBC connection, rejects a
 * blank year, passes logo, year and company name as parameters and fills the .jasper file. The
 * path it saves in relatorio is reused by exportar4PDF for the PDF name, so one of execute or
 * setRelatorio has to run before an export.
 */
package com.galrinia.relatorio.grafico.venda;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.grafico.FormVisualizaGrafico;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.PathAplicacao;
import com.galrinia.util.ProcessandoRotina;

import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;

import javax.swing.JDialog;

import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.jdbc.Work;

public class RelatorioGraficoVendaPorDiaDaSemanaAnual implements Work{
    /**
     * Path to the compiled .jasper file, shared between execute, exportar4PDF and the error text.
     */
    private String relatorio;
    private String ano;

    /**
     * Leaves ano null with no setter, so execute on this instance always shows the invalid year
     * message.
     */
    public RelatorioGraficoVendaPorDiaDaSemanaAnual() {

    }

    public RelatorioGraficoVendaPorDiaDaSemanaAnual(String ano) {
        this.ano = ano;
    }
    @Override
    public void execute(Connection conection) throws SQLException {
        // Only the year is checked, and only for null or blank; its content is passed on
        // unchanged, with no padding or parsing.
        if(StringUtils.isNotBlank(ano)){
        ProcessandoRotina.exibir();
            try {
                String caminhoRelatorio = PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "graficos" + File.separator + "venda" + File.separator;
                relatorio = caminhoRelatorio + "GraficoVendaTotalAgrupadaPorDiaDaSemanaAnual.jasper";

                HashMap mapa = new HashMap();
                mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
                mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
                // The year travels as a String, exactly as given to the constructor.
                mapa.put("ANO", ano);
                mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia());

                // The report's own query runs on the supplied connection; this code does not close
                // it.
                JasperPrint jp = JasperFillManager.fillReport(relatorio,mapa,conection);
                JDialog janela = (JDialog) FormVisualizaGrafico.getInstancia();
                FormVisualizaGrafico.frameInterno.setTitle("Gráfico de Total de Vendas Agrupada por Dia Da Semana - Anual");
                FormVisualizaGrafico.lbTituloRelatorio.setText("Gráfico de Total de Vendas Agrupada por Dia Da Semana - Anual");

                FormVisualizaGrafico.getInstancia().chamarRelatorio(jp);
                ChamarDialog.chamar(janela, true);
            } catch (Exception e) {
                // Shows the path, then wraps the exception in SQLException to fit the Work.execute
                // signature.
                MensagemUtil.mensagemGrande("Erro ao executar relatório em -> "+ relatorio);
                throw new SQLException("Erro ao executar relatório em -> "+relatorio,e);
            }
        } else {
            // The invalid-year branch fills nothing and throws nothing.
            MensagemUtil.mensagemGrande("Ano com valor inválido");
        }
    }

    /**
     * Método para exportar o relatório para arquivo PDF e abri-lo com o leitor padrão.
     * @param arquivoExportar - Relatório preenchido a ser exportado.
     */
    public void exportar4PDF(JasperPrint arquivoExportar){
        try {

            // For this report the file becomes
            // Temp/GraficoVendaTotalAgrupadaPorDiaDaSemanaAnual.jasper.pdf, written at the same
            // path on each export.
            JasperExportManager.exportReportToPdfFile(arquivoExportar,PathAplicacao.path()+File.separator+"Temp"+File.separator+new File(relatorio).getName()+".pdf");
            Runtime.getRuntime().exec("cmd /c start "+PathAplicacao.path()+File.separator+"Temp"+File.separator+new File(relatorio).getName()+".pdf");
        } catch (Exception ex) {
            MensagemUtil.mensagemGrande("Ocorreu um erro ao exportar o relatório, informar o administrador do sistema\n"+ex.getMessage());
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
