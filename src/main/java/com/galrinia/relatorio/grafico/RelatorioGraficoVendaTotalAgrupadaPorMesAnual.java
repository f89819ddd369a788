/*
 * Builds and shows a chart of total sales grouped by month across one year, run as a Hibernate
 * Work on the session's JDBC connection. execute checks only the year, fills
 * GraficoVendaTotalAgrupadaPorMesAnual.jasper with branding and ANO over that connection, and
 * shows the result in the FormVisualizaGrafico viewer. The template path stored in relatorio is
 * what exportar4PDF reads to name the PDF, so execute or setRelatorio must run before exporting.
 */
package com.galrinia.relatorio.grafico;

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

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.jdbc.Work;

public class RelatorioGraficoVendaTotalAgrupadaPorMesAnual implements Work {

    /**
     * Template path set by execute and read by the error messages and by exportar4PDF.
     */
    private String relatorio;
    /**
     * Year string, passed to the template exactly as given.
     */
    private String ano;

    /**
     * ano stays null, so execute only shows the invalid-value message.
     */
    public RelatorioGraficoVendaTotalAgrupadaPorMesAnual() {
    }

    public RelatorioGraficoVendaTotalAgrupadaPorMesAnual(String ano) {
        this.ano = ano;
    }

    /**
     * Unlike the monthly charts, only the year is checked and nothing is padded.
     */
    public void execute(Connection conection) throws SQLException {
        if (StringUtils.isNotBlank(ano)) {
            ProcessandoRotina.exibir();
            try {
                String caminhoRelatorio = PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "graficos" + File.separator;
                relatorio = caminhoRelatorio + "GraficoVendaTotalAgrupadaPorMesAnual.jasper";
                //passando os parametros para o relatorio
                HashMap mapa = new HashMap();
                // Keys must match the template's parameter names. Logo and company values come
                // from FormPrincipal's static state.
                mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
                mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
                mapa.put("ANO", ano);
                // The company name goes in without the year appended, unlike the monthly charts.
                mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia());
                
                JasperPrint jp = JasperFillManager.fillReport(relatorio, mapa, conection);
                
                // The shared static frame title and label are overwritten here before the print is
                // loaded and the dialog shown.
                JDialog janela = FormVisualizaGrafico.getInstancia();
                FormVisualizaGrafico.frameInterno.setTitle("Gráfico de Total de Vendas Agrupada por Mês - Anual");
                FormVisualizaGrafico.lbTituloRelatorio.setText("Gráfico de Total de Vendas Agrupada por Mês - Anual");
                FormVisualizaGrafico.getInstancia().chamarRelatorio(jp);
                ChamarDialog.chamar(janela, true);
            } catch (Exception e) {
                // The cause is kept in the SQLException so the Work caller receives the underlying
                // failure.
                MensagemUtil.mensagemGrande("Erro ao executar relatório em -> " + relatorio);
                throw new SQLException("Erro ao executar relatório em -> " + relatorio, e);
            }
        } else {
            MensagemUtil.mensagemGrande("<html><h1>Ano com valor inválido</h1></html>");
        }
    }

    /**
     * Exports to <application path>/Temp/GraficoVendaTotalAgrupadaPorMesAnual.jasper.pdf, since
     * getName keeps the extension, then opens it through the Windows command shell.
     */
    public void exportar4PDF(JasperPrint arquivoExportar) {
        try {
            //descarregar o relatorio para um arquivo pdf
            net.sf.jasperreports.engine.JasperExportManager.exportReportToPdfFile(arquivoExportar, PathAplicacao.path() + File.separator + "Temp" + File.separator + new File(relatorio).getName() + ".pdf");
            //abrir o arquivo no carregador padrão de arquivos pdf
            Runtime.getRuntime().exec("cmd /c start " + PathAplicacao.path() + File.separator + "Temp" + File.separator + new File(relatorio).getName() + ".pdf");
        } catch (Exception ex) {
            // Failures, including the error from new File when relatorio is still null, are shown
            // and printed but not rethrown.
            MensagemUtil.mensagemGrande("Ocorreu um erro ao exportar o relatório, informar o administrador do sistema\n" + ex.getMessage());
            System.out.println(ex.getMessage());
        }
    }

    public String getRelatorio() {
        return relatorio;
    }

    /**
     * Sets the name exportar4PDF uses; the next execute overwrites it.
     */
    public void setRelatorio(String relatorio) {
        this.relatorio = relatorio;
    }

}
