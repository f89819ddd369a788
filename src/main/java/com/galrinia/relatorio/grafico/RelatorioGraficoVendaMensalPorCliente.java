/*
 * Checks month and year, then, run by Hibernate as a Work with a JDBC connection, fills the
 * compiled JasperReports chart of monthly sales per client and shows it in the shared
 * FormVisualizaGrafico dialog. The padded month and the year become MES and ANO, and the template
 * path stored in relatorio names the file exportar4PDF writes.
 */
package com.galrinia.relatorio.grafico;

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

import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.jdbc.Work;

public class RelatorioGraficoVendaMensalPorCliente implements Work {

    private String relatorio;
    private String mes;
    private String ano;

    public RelatorioGraficoVendaMensalPorCliente() {

    }

    public RelatorioGraficoVendaMensalPorCliente(String mes, String ano) {
        this.mes = mes;
        this.ano = ano;
    }

    @Override
    public void execute(Connection conection) throws SQLException {

        // A null, empty or whitespace month or year shows a message and returns; the no-argument
        // constructor leaves both null, so that path is always taken with it.
        if (!StringUtils.isNotBlank(mes) || !StringUtils.isNotBlank(ano)) {
            MensagemUtil.mensagemGrande("Mês/Ano com valor inválido");
            return;
        }

        // Month "2" becomes "02" for MES and the heading, and two-digit values are kept unchanged.
        if (mes.length() == 1) {
            mes = "0" + mes;
        }

        try {

            String caminhoRelatorio = PathAplicacao.path() + File.separator
                    + "Relatorios" + File.separator + "graficos"
                    + File.separator;

            // Set ahead of the fill so the catch can report which template failed.
            this.relatorio = caminhoRelatorio + "GraficoVendaMensalPorCliente.jasper";
            HashMap mapa = new HashMap();
            mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            mapa.put("MES", mes);
            mapa.put("ANO", ano);
            mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia() + " Gráfico Mês " + mes + " Ano " + ano);
            JasperPrint jp = JasperFillManager.fillReport(relatorio, mapa, conection);

            // Titles are set on the static frameInterno and lbTituloRelatorio before
            // chamarRelatorio receives the print and ChamarDialog.chamar is called.
            JDialog janela = FormVisualizaGrafico.getInstancia();
            FormVisualizaGrafico.frameInterno.setTitle("Gráfico de Vendas Mensal por Clientes");
            FormVisualizaGrafico.lbTituloRelatorio.setText("Gráfico de Lucro de Vendas Mensal por Clientes");
            FormVisualizaGrafico.getInstancia().chamarRelatorio(jp);
            ChamarDialog.chamar(janela, true);

        } catch (Exception e) {
            MensagemUtil.mensagemGrande("Erro ao executar relatório em -> " + relatorio);
            // Wraps the failure in SQLException, keeping the cause, after showing the path to the
            // user.
            throw new SQLException("Erro ao executar relatório em -> " + relatorio, e);
        }
    }

    /**
     * Exports to Temp as GraficoVendaMensalPorCliente.jasper.pdf and launches it with cmd /c
     * start; a null relatorio or an export error only produces a message and a console line.
     */
    public void exportar4PDF(JasperPrint arquivoExportar) {
        try {
            JasperExportManager.exportReportToPdfFile(arquivoExportar, PathAplicacao.path()
                    + File.separator + "Temp" + File.separator
                    + new File(this.relatorio).getName() + ".pdf");

            Runtime.getRuntime().exec("cmd /c start " + PathAplicacao.path() + File.separator
                    + "Temp" + File.separator
                    + new File(this.relatorio).getName() + ".pdf");
        } catch (Exception ex) {
            MensagemUtil.mensagemGrande("Ocorreu um erro ao exportar o relatório, informar o administrador do sistema\n"
                    + ex.getMessage());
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
