/*
 * Fills a compiled JasperReports template comparing a month's total sales with total profit, then
 * shows it in the shared chart viewer dialog. execute runs as a Hibernate Work on the connection
 * it is handed, checks mes and ano, and builds a parameter map of logo, company name and period.
 * The template path it stores in relatorio names the file that exportar4PDF writes, so that field
 * must be set before exporting.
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

public class RelatorioGraficoVendaXLucro implements Work {

    /**
     * Null until execute assigns the template path; setRelatorio can set it directly for
     * exportar4PDF.
     */
    private String relatorio;

    private String mes;

    private String ano;

    public RelatorioGraficoVendaXLucro() {
    }

    public RelatorioGraficoVendaXLucro(String mes, String ano) {
        this.mes = mes;
        this.ano = ano;
    }

    @Override
    public void execute(Connection conection) throws SQLException {
        if (StringUtils.isNotBlank(mes) && StringUtils.isNotBlank(ano)) {
            // Called before the try block, so any exception from it escapes without the error
            // message that the catch shows.
            ProcessandoRotina.exibir();
            // Pads one-digit months in place, e.g. "7" becomes "07"; two-digit months are kept, so
            // repeat runs do not pad twice.
            if (mes.length() == 1) {
                mes = '0' + mes;
            }
            try {
                String caminhoRelatorio = PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "graficos" + File.separator;
                relatorio = caminhoRelatorio + "GraficoVendasXLucro.jasper";
                HashMap mapa = new HashMap();
                mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
                mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
                mapa.put("MES", mes);
                mapa.put("ANO", ano);
                // Title text, e.g. for mes "07", is the trade name followed by " Gráfico Mês 07
                // Ano " and the year.
                mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia() + " Gráfico Mês " + mes + " Ano " + ano);
                JasperPrint jp = JasperFillManager.fillReport(relatorio, mapa, conection);
                JDialog janela = FormVisualizaGrafico.getInstancia();
                FormVisualizaGrafico.frameInterno.setTitle("Gráfico de Total de Vendas x Total de Lucros");
                FormVisualizaGrafico.lbTituloRelatorio.setText("Gráfico de Total de Vendas x Total de Lucros");
                FormVisualizaGrafico.getInstancia().chamarRelatorio(jp);
                ChamarDialog.chamar(janela, true);
            } catch (Exception e) {
                MensagemUtil.mensagemGrande("Erro ao executar relatório em -> " + relatorio);
                // Wrapped in SQLException because the Work signature allows no other checked type.
                throw new SQLException("Erro ao executar relatório em -> " + relatorio, e);
            }
        } else {
            MensagemUtil.mensagemGrande("<html><h1>Mês/Ano com valor inválido</h1></html>");
        }
    }

    public void exportar4PDF(JasperPrint arquivoExportar) {
        try {
            // new File(relatorio) throws on a null path, and the catch below reports that like any
            // other export error.
            String nomeArquivo = new File(relatorio).getName();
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
