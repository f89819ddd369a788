/*
 * Fills the monthly sales-by-product-brand chart for one month and year and shows it in the chart
 * viewer. It implements Hibernate's Work, so the session calls execute with its connection, on
 * which GraficoVendaMensalPorMarca.jasper is filled. execute validates and pads the period, builds
 * the company and period parameters, and passes the result to FormVisualizaGrafico. The template
 * path saved in relatorio is later read by exportar4PDF to name and open a PDF in Temp.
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

public class RelatorioGraficoVendaMensalPorMarcaDeProduto implements Work {

    /**
     * Set by execute to the template's full path and reused for export names and error text.
     */
    private String relatorio;
    /**
     * execute writes the zero-padded month back into this field.
     */
    private String mes;
    private String ano;

    /**
     * Without mes and ano, execute shows only the invalid month/year message.
     */
    public RelatorioGraficoVendaMensalPorMarcaDeProduto() {
    }

    public RelatorioGraficoVendaMensalPorMarcaDeProduto(String mes, String ano) {
        this.mes = mes;
        this.ano = ano;
    }

    /**
     * fillReport runs the template's query on this session connection, which must stay open during
     * the fill.
     */
    @Override
    public void execute(Connection conection) throws SQLException {
        // Null, empty or whitespace-only month or year skips the fill; any other text is accepted
        // as is.
        if (StringUtils.isNotBlank(mes) && StringUtils.isNotBlank(ano)) {
            ProcessandoRotina.exibir();
            // E.g. "1" becomes "01"; "11" is left unchanged.
            if (mes.length() == 1) {
                mes = "0" + mes;
            }
            try {
                String caminhoRelatorio = PathAplicacao.path()
                        + File.separator + "Relatorios" + File.separator + "graficos" + File.separator;
                // Resolves under the application path to
                // Relatorios/graficos/GraficoVendaMensalPorMarca.jasper.
                relatorio = (caminhoRelatorio + "GraficoVendaMensalPorMarca.jasper");

                // Keys are the parameter names the template expects: two logos, MES, ANO and the
                // header text.
                Map mapa = new HashMap();
                mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
                mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
                mapa.put("MES", mes);
                mapa.put("ANO", ano);
                // Month "5" gives a header ending in "Gráfico Mês 05 Ano " followed by ano.
                mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia()+" Gráfico Mês "+mes+" Ano "+ano);

                JasperPrint jp = JasperFillManager.fillReport(relatorio, mapa, conection);

                // Frame title and label are set on the viewer's static components before the print
                // is loaded and ChamarDialog shows the dialog.
                JDialog janela = FormVisualizaGrafico.getInstancia();
                FormVisualizaGrafico.frameInterno.setTitle("Gráfico de Vendas Mensal por Marcas");
                FormVisualizaGrafico.lbTituloRelatorio.setText("Gráfico de Vendas Mensal por Marcas");
                FormVisualizaGrafico.getInstancia().chamarRelatorio(jp);
                ChamarDialog.chamar(janela, true);
            } catch (Exception e) {
                MensagemUtil.mensagemGrande("Erro ao executar relatório em -> " + relatorio);
                // Every exception is shown with the path and rethrown as SQLException, the checked
                // type execute may throw, with its cause attached.
                throw new SQLException("Erro ao executar relatório em -> " + relatorio, e);
            }
        } else {
            // Invalid input produces only the HTML message.
            MensagemUtil.mensagemGrande("<html><h1>Mês/Ano com valor inválido</h1></html>");
        }

    }

    /**
     * Writes Temp/GraficoVendaMensalPorMarca.jasper.pdf under the application path, then asks
     * Windows to open it via "cmd /c start".
     */
    public void exportar4PDF(JasperPrint arquivoExportar) {
        try {
            // Computed once and used for both the export and the open. If relatorio is null, new
            // File throws NullPointerException, which is caught below.
            String nomeArquivo = new File(relatorio).getName();
            JasperExportManager.exportReportToPdfFile(arquivoExportar, PathAplicacao.path()
                    + File.separator + "Temp" + File.separator + nomeArquivo + ".pdf");
            Runtime.getRuntime().exec("cmd /c start " + PathAplicacao.path()
                    + File.separator + "Temp" + File.separator + nomeArquivo + ".pdf");
        } catch (Exception ex) {
            // Errors are reported to the user and console only; the method does not rethrow.
            MensagemUtil.mensagemGrande("Ocorreu um erro ao exportar o relatório, informar o administrador do sistema\n" + ex.getMessage());
            System.out.println(ex.getMessage());
        }
    } //fim exportar 4 PDF

    public String getRelatorio() {
        return relatorio;
    }

    /**
     * Overrides the export name's source path until the next valid execute.
     */
    public void setRelatorio(String relatorio) {
        this.relatorio = relatorio;
    }
}
