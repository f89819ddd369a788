/*
 * Fills a yearly chart template of total sales against total profit for the given ano and shows it
 * in the shared chart viewer dialog. Unlike the monthly charts it takes no month. It passes only
 * ANO, with the logo and company-name parameters, to the fill, which runs on the connection
 * Hibernate hands to execute. relatorio keeps the template path after a run, and exportar4PDF
 * derives the PDF name from it.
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

import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.jdbc.Work;

public class RelatorioGraficoVendaXLucroAnual implements Work {

    private String relatorio;

    /**
     * Year text passed unchanged to the template; execute checks only that it is not blank.
     */
    private String ano;

    public RelatorioGraficoVendaXLucroAnual() {
    }

    public RelatorioGraficoVendaXLucroAnual(String ano) {
        this.ano = ano;
    }

    @Override
    public void execute(Connection conection) throws SQLException {
        if (StringUtils.isNotBlank(ano)) {
            try {
                // Called inside the try, so any exception from it is reported and wrapped like a
                // fill failure.
                ProcessandoRotina.exibir();
                String caminhoRelatorio = PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "graficos" + File.separator;
                relatorio = caminhoRelatorio + "GraficoVendasXLucroAnual.jasper";
                HashMap mapa = new HashMap();
                mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
                mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
                mapa.put("ANO", ano);
                // The title becomes the trade name followed by " Gráfico   Ano de  " and the year,
                // spaces included.
                mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia() + " Gráfico   Ano de  " + ano);
                JasperPrint jp = JasperFillManager.fillReport(relatorio, mapa, conection);
                JDialog janela = FormVisualizaGrafico.getInstancia();
                FormVisualizaGrafico.frameInterno.setTitle("Gráfico de Total de Vendas x Total de Lucros - Anual");
                FormVisualizaGrafico.lbTituloRelatorio.setText("Gráfico de Total de Vendas x Total de Lucros - Anual");
                FormVisualizaGrafico.getInstancia().chamarRelatorio(jp);
                ChamarDialog.chamar(janela, true);
            } catch (Exception e) {
                // If the failure comes before relatorio is assigned, this message shows null in
                // place of the path.
                MensagemUtil.mensagemGrande("Erro ao executar relatório em -> " + relatorio);
                throw new SQLException("Erro ao executar relatório em -> " + relatorio, e);
            }
        } else {
            MensagemUtil.mensagemGrande("<html><h1>Mês/Ano com valor inválido</h1></html>");
        }
    }

    public void exportar4PDF(JasperPrint arquivoExportar) {
        try {
            // String.valueOf turns a null relatorio into the text "null", so export then targets
            // Temp/null.pdf instead of failing here; after a run it gives e.g.
            // GraficoVendasXLucroAnual.jasper.pdf.
            String nomeArquivo = new File(String.valueOf(relatorio)).getName();
            JasperExportManager.exportReportToPdfFile(arquivoExportar,
                    PathAplicacao.path() + File.separator + "Temp" + File.separator + nomeArquivo + ".pdf");
            Runtime.getRuntime().exec("cmd /c start " + PathAplicacao.path() + File.separator + "Temp" + File.separator + nomeArquivo + ".pdf");
        } catch (Exception ex) {
            MensagemUtil.mensagemGrande("Ocorreu um erro ao exportar o relatório, informar o administrador do sistema\n" + ex.getMessage());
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
