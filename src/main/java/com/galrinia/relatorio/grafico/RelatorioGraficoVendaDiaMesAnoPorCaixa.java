/*
 * Checks day, month and year, then, run by Hibernate as a Work on its JDBC connection, fills the
 * compiled JasperReports chart template for sales per cash register on one day and shows it in the
 * shared FormVisualizaGrafico dialog. DIA, MES and ANO reach the template as separate parameters
 * once the month and day are padded to two digits. execute records the template path in relatorio,
 * and exportar4PDF reuses that path for its output name.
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

public class RelatorioGraficoVendaDiaMesAnoPorCaixa implements Work {

    private String relatorio;
    private String mes;
    private String ano;
    private String dia;

    public RelatorioGraficoVendaDiaMesAnoPorCaixa() {

    }

    public RelatorioGraficoVendaDiaMesAnoPorCaixa(String dia, String mes, String ano) {
        this.dia = dia;
        this.mes = mes;
        this.ano = ano;
    }

    @Override
    public void execute(Connection conection) throws SQLException {

        // Only month and year are checked for blank text; dia must be non-null when execute runs,
        // because its length is read next, outside the try.
        if (!StringUtils.isNotBlank(mes) || !StringUtils.isNotBlank(ano)) {
            MensagemUtil.mensagemGrande("Mês/Ano com valor inválido");
            return;
        }

        if (mes.length() == 1) {
            mes = "0" + mes;
        }

        // Uses the same padding as the month, so "7" becomes "07", while a value that is already
        // two characters long, like "15", is left as is.
        if (dia.length() == 1) {
            dia = "0" + dia;
        }

        try {
            ProcessandoRotina.exibir();
            String caminhoRelatorio = PathAplicacao.path() + File.separator
                    + "Relatorios" + File.separator + "graficos"
                    + File.separator;

            // Recorded before filling so a failure message can show this path.
            this.relatorio = caminhoRelatorio + "GraficoVendaDiaMesAnoPorCaixa.jasper";
            HashMap mapa = new HashMap();
            mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            mapa.put("DIA", dia);
            mapa.put("MES", mes);
            mapa.put("ANO", ano);
            mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia() + " Gráfico Dia " + dia + " Mês " + mes + " Ano " + ano);
            JasperPrint jp = JasperFillManager.fillReport(relatorio, mapa, conection);

            JDialog janela = FormVisualizaGrafico.getInstancia();
            FormVisualizaGrafico.frameInterno.setTitle("Gráfico de Vendas por Caixa - Dia/Mês/Ano");
            FormVisualizaGrafico.lbTituloRelatorio.setText("Gráfico de Vendas por Caixa  - Dia/Mês/Ano");
            FormVisualizaGrafico.getInstancia().chamarRelatorio(jp);
            ChamarDialog.chamar(janela, true);

        } catch (Exception e) {
            // Failures from filling or from opening the dialog are shown, then rethrown wrapped in
            // SQLException with the original kept as the cause.
            MensagemUtil.mensagemGrande("Erro ao executar relatório em -> " + relatorio);
            throw new SQLException("Erro ao executar relatório em -> " + relatorio, e);
        }
    }

    /**
     * Exports to Temp under the template file name plus .pdf, here
     * GraficoVendaDiaMesAnoPorCaixa.jasper.pdf, then runs cmd start to open it; relatorio must
     * already be set, and errors are shown and printed but not thrown.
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
