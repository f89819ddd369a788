/*
 * Fills the monthly sales-by-product-family chart for one month and year and shows it in the chart
 * viewer. It runs as a Hibernate Work, so the session passes its JDBC connection into execute.
 * execute checks both values, pads the month, and builds the template path and parameter map. It
 * then fills the template on that connection and hands the result to FormVisualizaGrafico. The
 * template path is stored in relatorio, and exportar4PDF reads it to name the PDF, so export
 * relies on execute or setRelatorio having set it.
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
import java.util.Map;

import javax.swing.JDialog;

import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.jdbc.Work;

public class RelatorioGraficoVendaMensalPorFamiliaDeProduto implements Work
{

    /**
     * Full path of the .jasper template. execute sets it on every valid call, and exportar4PDF and
     * the error messages read it.
     */
    private String relatorio;
    /**
     * execute overwrites this with the zero-padded month, so any later call already sees two
     * digits.
     */
    private String mes;
    private String ano;

    /**
     * Leaves mes and ano null, so execute on such an instance always takes the invalid month/year
     * branch.
     */
    public RelatorioGraficoVendaMensalPorFamiliaDeProduto() {
    }

    public RelatorioGraficoVendaMensalPorFamiliaDeProduto(String mes, String ano) {
        this.mes = mes;
        this.ano = ano;
    }

    /**
     * The report query runs on this connection, so the connection has to stay open until
     * fillReport returns.
     */
    @Override
    public void execute(Connection conection) throws SQLException {
        // isNotBlank rejects null, empty and whitespace-only values; the month's numeric range is
        // not checked here.
        if (StringUtils.isNotBlank(mes) && StringUtils.isNotBlank(ano)) {
            ProcessandoRotina.exibir();
            // Pads a one-digit month, e.g. "3" becomes "03", which is the form passed as MES and
            // shown in the title.
            if (mes.length() == 1) {
                mes = "0" + mes;
            }
            try {
                // Resolves to the application path followed by
                // Relatorios/graficos/GraficoVendaMensalPorFamilia.jasper.
                String caminhoRelatorio = PathAplicacao.path()
                        + File.separator + "Relatorios" + File.separator + "graficos" + File.separator;
                relatorio = (caminhoRelatorio + "GraficoVendaMensalPorFamilia.jasper");

                // Keys are the parameter names the template reads; LOGO comes from the system
                // parameters and LOGO_MARCA from the company record.
                Map mapa = new HashMap();
                mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
                mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
                mapa.put("MES", mes);
                mapa.put("ANO", ano);
                // The header text joins the trade name with the period, e.g. month "7" gives
                // "<nome> Gráfico Mês 07 Ano " followed by ano.
                mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia()+" Gráfico Mês "+mes+" Ano "+ano);

                JasperPrint jp = JasperFillManager.fillReport(relatorio, mapa, conection);

                // The viewer's static title and label are set before the filled report is loaded
                // and the dialog is shown.
                JDialog janela = FormVisualizaGrafico.getInstancia();
                FormVisualizaGrafico.frameInterno.setTitle("Gráfico de Vendas Mensal por Família");
                FormVisualizaGrafico.lbTituloRelatorio.setText("Gráfico de Lucro de Vendas Mensal por Família");
                FormVisualizaGrafico.getInstancia().chamarRelatorio(jp);
                ChamarDialog.chamar(janela, true);
            } catch (Exception e) {
                // Any failure, viewer errors included, is shown with the template path and then
                // rethrown as SQLException, the only checked type execute may throw, with the
                // original kept as cause.
                MensagemUtil.mensagemGrande("Erro ao executar relatório em -> " + relatorio);
                throw new SQLException("Erro ao executar relatório em -> " + relatorio, e);
            }
        } else {
            // On invalid input, only a message is shown: nothing is filled and the caller gets no
            // exception.
            MensagemUtil.mensagemGrande("<html><h1>Mês/Ano com valor inválido</h1></html>");
        }

    }

    /**
     * Writes the given print to Temp/<template name>.pdf under the application path, then opens it
     * with the Windows "cmd /c start" command, which launches the program associated with .pdf.
     */
    public void exportar4PDF(JasperPrint arquivoExportar) {
        try {
            // String.valueOf makes a null relatorio "null", giving Temp/null.pdf before execute
            // has run. Otherwise GraficoVendaMensalPorFamilia.jasper yields
            // GraficoVendaMensalPorFamilia.jasper.pdf.
            String nomeRelatorio = new File(String.valueOf(relatorio)).getName();
            JasperExportManager.exportReportToPdfFile(arquivoExportar, PathAplicacao.path()
                    + File.separator + "Temp" + File.separator + nomeRelatorio + ".pdf");
            Runtime.getRuntime().exec("cmd /c start " + PathAplicacao.path()
                    + File.separator + "Temp" + File.separator + nomeRelatorio + ".pdf");
        } catch (Exception ex) {
            // Export errors are shown and printed, not thrown, so the caller cannot tell that the
            // export failed.
            MensagemUtil.mensagemGrande("Ocorreu um erro ao exportar o relatório, informar o administrador do sistema\n" + ex.getMessage());
            System.out.println(ex.getMessage());
        }
    } //fim exportar 4 PDF

    public String getRelatorio() {
        return relatorio;
    }

    /**
     * Sets the path exportar4PDF names its file after; the next valid execute replaces it.
     */
    public void setRelatorio(String relatorio) {
        this.relatorio = relatorio;
    }
}
