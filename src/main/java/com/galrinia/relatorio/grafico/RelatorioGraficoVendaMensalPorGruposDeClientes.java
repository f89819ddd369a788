/*
 * Fills the monthly sales-by-customer-group chart for a month and year and shows it in the chart
 * viewer dialog. As a Hibernate Work, its execute receives the session's connection and fills
 * GraficoVendaMensalPorGrupoDeCliente.jasper on it. The month is zero-padded, and the company and
 * period go in as parameters. The template path stays in relatorio. exportar4PDF uses that field
 * to name a PDF in the Temp folder before opening it, so it should be called after execute.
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

public class RelatorioGraficoVendaMensalPorGruposDeClientes implements Work {

    /**
     * Set by execute to the template's full path. It is reused for error text and for the exported
     * PDF's name.
     */
    private String relatorio;
    /**
     * execute stores the padded month back here, so the change outlives the call.
     */
    private String mes;
    private String ano;

    /**
     * Fields stay null, so execute shows the invalid month/year message and fills nothing.
     */
    public RelatorioGraficoVendaMensalPorGruposDeClientes() {
    }

    public RelatorioGraficoVendaMensalPorGruposDeClientes(String mes, String ano) {
        this.mes = mes;
        this.ano = ano;
    }

    /**
     * The connection is owned by the calling session; it only has to remain open while the report
     * is filled.
     */
    @Override
    public void execute(Connection conection) throws SQLException {
        // Rejects null or blank input; any non-blank text, numeric or not, goes on to the fill.
        if (StringUtils.isNotBlank(mes) && StringUtils.isNotBlank(ano)) {
            ProcessandoRotina.exibir();
            // Turns "1" into "01", so MES and the title carry a two-digit month.
            if (mes.length() == 1) {
                mes = "0" + mes;
            }
            try {
                String caminhoRelatorio = PathAplicacao.path()
                        + File.separator + "Relatorios" + File.separator + "graficos" + File.separator;
                // E.g. resolves to the application path followed by
                // Relatorios/graficos/GraficoVendaMensalPorGrupoDeCliente.jasper.
                relatorio = (caminhoRelatorio + "GraficoVendaMensalPorGrupoDeCliente.jasper");

                // Parameter keys must match the names the template reads; the logo path comes from
                // the system parameters and the brand logo from the company.
                Map mapa = new HashMap();
                mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
                mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
                mapa.put("MES", mes);
                mapa.put("ANO", ano);
                // Month "2" gives a header like "<nome> Gráfico Mês 02 Ano " plus ano.
                mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia()+" Gráfico Mês "+mes+" Ano "+ano);

                JasperPrint jp = JasperFillManager.fillReport(relatorio, mapa, conection);

                // Titles are placed on the viewer's static components before chamarRelatorio loads
                // the print and ChamarDialog shows the dialog.
                JDialog janela = FormVisualizaGrafico.getInstancia();
                FormVisualizaGrafico.frameInterno.setTitle("Gráfico de Vendas Mensal por Grupos de Clientes");
                FormVisualizaGrafico.lbTituloRelatorio.setText("Gráfico de Lucro de Vendas Mensal por Grupos de Clientes");
                FormVisualizaGrafico.getInstancia().chamarRelatorio(jp);
                ChamarDialog.chamar(janela, true);
            } catch (Exception e) {
                MensagemUtil.mensagemGrande("Erro ao executar relatório em -> " + relatorio);
                // Failures from filling or from the viewer are reported with the template path.
                // They are then rethrown as SQLException, which is what Work.execute allows, with
                // the cause kept.
                throw new SQLException("Erro ao executar relatório em -> " + relatorio, e);
            }
        } else {
            // On invalid input, the HTML message is the only effect.
            MensagemUtil.mensagemGrande("<html><h1>Mês/Ano com valor inválido</h1></html>");
        }

    }

    /**
     * Saves the print as Temp/GraficoVendaMensalPorGrupoDeCliente.jasper.pdf under the application
     * path, then opens it with "cmd /c start" on Windows.
     */
    public void exportar4PDF(JasperPrint arquivoExportar) {
        try {
            // If relatorio is still null, new File throws NullPointerException and control goes to
            // the catch.
            JasperExportManager.exportReportToPdfFile(arquivoExportar, PathAplicacao.path()
                    + File.separator + "Temp" + File.separator + new File(relatorio).getName() + ".pdf");
            Runtime.getRuntime().exec("cmd /c start " + PathAplicacao.path()
                    + File.separator + "Temp" + File.separator + new File(relatorio).getName() + ".pdf");
        } catch (Exception ex) {
            // Failure is shown and printed to the console, and the method returns normally.
            MensagemUtil.mensagemGrande("Ocorreu um erro ao exportar o relatório, informar o administrador do sistema\n" + ex.getMessage());
            System.out.println(ex.getMessage());
        }
    } //fim exportar 4 PDF

    public String getRelatorio() {
        return relatorio;
    }

    /**
     * Supplies the path that names the PDF; execute replaces it on its next valid run.
     */
    public void setRelatorio(String relatorio) {
        this.relatorio = relatorio;
    }
}
