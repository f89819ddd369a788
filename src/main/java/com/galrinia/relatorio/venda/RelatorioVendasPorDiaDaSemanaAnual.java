/*
 * Fills and displays a Jasper chart report of one year's sales grouped by day of the week, run as
 * a Hibernate Work on the session's connection. When ano is null, empty or whitespace, execute
 * only shows a message. Otherwise it resolves the report path, passes the year and the company
 * branding as parameters and opens the result in the shared chart viewer. The path stored in
 * relatorio is what exportar4PDF uses to name the PDF.
 */
package com.galrinia.relatorio.venda;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.grafico.FormVisualizaGrafico;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.PathAplicacao;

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

public class RelatorioVendasPorDiaDaSemanaAnual implements Work {

    private String relatorio;
    private String ano;

    /**
     * ano has no setter, so an instance built with this constructor keeps ano null and execute
     * always takes the invalid-year branch.
     */
    public RelatorioVendasPorDiaDaSemanaAnual() {

    }

    public RelatorioVendasPorDiaDaSemanaAnual(String ano) {
        this.ano = ano;
    }

    @Override
    public void execute(Connection conection) throws SQLException {
        // isNotBlank rejects null, empty and whitespace-only years, so "  " goes to the else
        // branch. Any other text, such as "abc", is passed to the report without a check.
        if (StringUtils.isNotBlank(ano)) {
            try {

                String caminhoRelatorio = PathAplicacao.path() + File.separator
                        + "Relatorios" + File.separator + "venda" + File.separator;
                // Set before the fill so that the error message and exportar4PDF can use it.
                relatorio = caminhoRelatorio + "VendasAnualAgrupadaPorDiaDaSemana.jasper";

                HashMap mapa = new HashMap();
                mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
                mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
                // The year is passed as the raw string, so the report itself has to interpret it.
                mapa.put("ANO", ano);
                mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia());

                JasperPrint jp = JasperFillManager.fillReport(relatorio, mapa, conection);
                // Uses the chart viewer, FormVisualizaGrafico. Its static title and label are set
                // before the print is handed over and the dialog is opened.
                JDialog janela = FormVisualizaGrafico.getInstancia();
                FormVisualizaGrafico.frameInterno.setTitle("Relatório de Total de Vendas Agrupada por Dia "
                        + "Da Semana - Anual");
                FormVisualizaGrafico.lbTituloRelatorio.setText("Relatório de Total de Vendas Agrupada por Dia Da Semana - Anual");
                FormVisualizaGrafico.getInstancia().chamarRelatorio(jp);
                ChamarDialog.chamar(janela, true);

            } catch (Exception e) {
                // Shows the report path and rethrows as an SQLException with the cause, so the
                // surrounding doWork call fails.
                MensagemUtil.mensagemGrande("Erro ao executar relatório em -> " + relatorio, "Erro ao processar relatório", JOptionPane.ERROR_MESSAGE);
                throw new SQLException("Erro ao executar relatório em -> " + relatorio, e);
            }
        } else {
            // This branch neither fills a report nor assigns relatorio, so a later export finds it
            // unchanged.
            MensagemUtil.mensagemGrande("<html><h1>Ano com valor inválido</h1></html>");
        }

    }

    /**
     * Writes the PDF to the Temp folder as the report file name plus .pdf, for example
     * VendasAnualAgrupadaPorDiaDaSemana.jasper.pdf, and opens it with cmd start. Errors are shown
     * and printed, never rethrown.
     */
    public void exportar4PDF(JasperPrint arquivoExportar) {
        try {
            JasperExportManager.exportReportToPdfFile(arquivoExportar, PathAplicacao.path() + File.separator + "Temp" + File.separator + new File(relatorio).getName() + ".pdf");
            Runtime.getRuntime().
                    exec("cmd /c start " + PathAplicacao.path() + File.separator + "Temp" + File.separator + new File(relatorio).getName() + ".pdf");
        } catch (Exception ex) {
            MensagemUtil.mensagemGrande("Ocorreu um erro ao exportar o relatório, informar o administrador do sistema\n" + ex.getMessage(), "Erro ao exportar arquivo DANFe da NFe",
                    JOptionPane.ERROR_MESSAGE);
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
