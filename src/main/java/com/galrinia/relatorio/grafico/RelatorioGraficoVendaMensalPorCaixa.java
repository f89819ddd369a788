/*
 * Checks month and year, then, run by Hibernate as a Work with a JDBC connection, fills the
 * compiled JasperReports chart of monthly sales per cash register and shows the print in the
 * shared FormVisualizaGrafico dialog. MES, ANO, the logo values and a heading built from the
 * company's trade name make up the parameter map. The template path kept in relatorio is reused by
 * exportar4PDF, so an export has to follow execute or setRelatorio.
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

public class RelatorioGraficoVendaMensalPorCaixa implements Work {

    private String relatorio;
    private String mes;
    private String ano;

    public RelatorioGraficoVendaMensalPorCaixa() {

    }

    public RelatorioGraficoVendaMensalPorCaixa(String mes, String ano) {
        this.mes = mes;
        this.ano = ano;
    }

    @Override
    public void execute(Connection conection) throws SQLException {

        // Blank means null, empty or whitespace only, as StringUtils.isNotBlank defines it; a
        // blank month or year skips the report.
        if (!StringUtils.isNotBlank(mes) || !StringUtils.isNotBlank(ano)) {
            MensagemUtil.mensagemGrande("Mês/Ano com valor inválido");
            return;
        }

        ProcessandoRotina.exibir();

        // Month "1" becomes "01" before it is used in MES and the titles, while "11" stays as is.
        if (mes.length() == 1) {
            mes = "0" + mes;
        }

        try {

            String caminhoRelatorio = PathAplicacao.path() + File.separator
                    + "Relatorios" + File.separator + "graficos"
                    + File.separator;

            // Assigned before filling so that the catch below reports this path.
            this.relatorio = caminhoRelatorio + "GraficoVendaMensalPorCaixa.jasper";
            HashMap mapa = new HashMap();
            mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            mapa.put("MES", mes);
            mapa.put("ANO", ano);
            mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia() + " Gráfico Mês " + mes + " Ano " + ano);
            JasperPrint jp = JasperFillManager.fillReport(relatorio, mapa, conection);

            // Titles go on the static frameInterno and lbTituloRelatorio before the print is
            // passed to chamarRelatorio and ChamarDialog.chamar is called.
            JDialog janela = FormVisualizaGrafico.getInstancia();
            FormVisualizaGrafico.frameInterno.setTitle("Gráfico de Vendas Mensal por Caixas");
            FormVisualizaGrafico.lbTituloRelatorio.setText("Gráfico de Vendas Mensal por Caixas");
            FormVisualizaGrafico.getInstancia().chamarRelatorio(jp);
            ChamarDialog.chamar(janela, true);

        } catch (Exception e) {
            // Shows the message first, then throws an SQLException wrapping the cause, so a fill
            // or viewer error reaches the caller of execute.
            MensagemUtil.mensagemGrande("Erro ao executar relatório em -> " + relatorio);
            throw new SQLException("Erro ao executar relatório em -> " + relatorio, e);
        }
    }

    /**
     * The output file is the template name plus .pdf in Temp, for example
     * GraficoVendaMensalPorCaixa.jasper.pdf, opened through cmd /c start; errors are caught and
     * only shown and printed.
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
