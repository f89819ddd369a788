/*
 * Checks month and year, then, run by Hibernate as a Work with its JDBC connection, fills the
 * compiled JasperReports chart of monthly sales by product category and shows the print in the
 * shared FormVisualizaGrafico dialog. The month is padded to two digits before it reaches the MES
 * parameter and the NOME_EMPRESA heading. exportar4PDF depends on relatorio, which execute sets
 * once it reaches the template step.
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

public class RelatorioGraficoVendaMensalPorCategoriaDeProduto implements Work {

    /**
     * Holds the template path, which stays null until execute gets past validation or setRelatorio
     * runs.
     */
    private String relatorio;
    private String mes;
    private String ano;

    public RelatorioGraficoVendaMensalPorCategoriaDeProduto() {

    }

    public RelatorioGraficoVendaMensalPorCategoriaDeProduto(String mes, String ano) {
        this.mes = mes;
        this.ano = ano;
    }

    @Override
    public void execute(Connection conection) throws SQLException {

        // A null, empty or whitespace month or year ends execute here with a message and no query.
        if (!StringUtils.isNotBlank(mes) || !StringUtils.isNotBlank(ano)) {
            MensagemUtil.mensagemGrande("Mês/Ano com valor inválido");
            return;
        }

        ProcessandoRotina.exibir();

        // For example "4" becomes "04"; because the field itself is overwritten, later runs keep
        // "04".
        if (mes.length() == 1) {
            mes = "0" + mes;
        }

        try {
            String caminhoRelatorio = PathAplicacao.path() + File.separator
                    + "Relatorios" + File.separator + "graficos"
                    + File.separator;

            this.relatorio = caminhoRelatorio + "GraficoVendaMensalPorCategoria.jasper";
            HashMap mapa = new HashMap();
            mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            mapa.put("MES", mes);
            mapa.put("ANO", ano);
            mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia() + " Gráfico Mês " + mes + " Ano " + ano);
            // Parameters reach the template by key, and its data comes from the connection
            // Hibernate supplied.
            JasperPrint jp = JasperFillManager.fillReport(relatorio, mapa, conection);

            JDialog janela = FormVisualizaGrafico.getInstancia();
            FormVisualizaGrafico.frameInterno.setTitle("Gráfico de Vendas Mensal por Categoria");
            FormVisualizaGrafico.lbTituloRelatorio.setText("Gráfico de Lucro de Vendas Mensal por Categoria");
            FormVisualizaGrafico.getInstancia().chamarRelatorio(jp);
            ChamarDialog.chamar(janela, true);

        } catch (Exception e) {
            // Every exception from the try, including one raised by the dialog, is shown with the
            // path and rethrown as SQLException with the cause.
            MensagemUtil.mensagemGrande("Erro ao executar relatório em -> " + relatorio);
            throw new SQLException("Erro ao executar relatório em -> " + relatorio, e);
        }
    }

    /**
     * Writes GraficoVendaMensalPorCategoria.jasper.pdf in Temp below the application path and
     * opens it through the Windows command shell; failures are reported by a message and the
     * console, not thrown.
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
