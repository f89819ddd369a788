/*
 * Fills a yearly chart template of sales per salesperson for the given ano and opens it in the
 * shared chart viewer dialog. execute runs as a Hibernate Work: it checks the year, builds the
 * parameters and fills the template on the supplied connection. It then sets the viewer's titles
 * and shows it. exportar4PDF uses the stored template path relatorio for the PDF file name.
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

public class RelatorioGraficoVendasPorVendedorAnual implements Work {

    private String relatorio;

    /**
     * Only non-blank text is accepted; the value goes to the template as is.
     */
    private String ano;

    public RelatorioGraficoVendasPorVendedorAnual() {
    }

    public RelatorioGraficoVendasPorVendedorAnual(String ano) {
        this.ano = ano;
    }

    @Override
    public void execute(Connection conection) throws SQLException {
        if (StringUtils.isNotBlank(ano)) {
            try {
                ProcessandoRotina.exibir();
                String caminhoRelatorio = PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "graficos" + File.separator;
                relatorio = caminhoRelatorio + "GraficoVendaMensalPorVendedorAnual.jasper";
                HashMap mapa = new HashMap();
                mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
                mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
                mapa.put("ANO", ano);
                // Unlike the other chart reports, the name carries no period suffix; the year
                // reaches the template only through ANO.
                mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia());
                JasperPrint jp = JasperFillManager.fillReport(relatorio, mapa, conection);
                JDialog janela = FormVisualizaGrafico.getInstancia();
                FormVisualizaGrafico.frameInterno.setTitle("Gráfico de Total de Vendas Por Vendedor - Anual");
                FormVisualizaGrafico.lbTituloRelatorio.setText("Gráfico de Total de Vendas Por Vendedor - Anual");
                // The static titles are set before the print is handed over, and each chart report
                // overwrites them.
                FormVisualizaGrafico.getInstancia().chamarRelatorio(jp);
                ChamarDialog.chamar(janela, true);
            } catch (Exception e) {
                MensagemUtil.mensagemGrande("Erro ao executar relatório em -> " + relatorio);
                // Rethrown as SQLException after the message so the failure reaches whoever ran
                // this Work.
                throw new SQLException("Erro ao executar relatório em -> " + relatorio, e);
            }
        } else {
            MensagemUtil.mensagemGrande("<html><h1>Ano com valor inválido</h1></html>");
        }
    }

    public void exportar4PDF(JasperPrint arquivoExportar) {
        try {
            // Derives the name twice from relatorio, e.g.
            // Temp/GraficoVendaMensalPorVendedorAnual.jasper.pdf, so writing and opening use the
            // same path; a null relatorio throws here and the catch reports it.
            JasperExportManager.exportReportToPdfFile(arquivoExportar,
                    PathAplicacao.path() + File.separator + "Temp" + File.separator + new File(relatorio).getName() + ".pdf");
            Runtime.getRuntime().exec("cmd /c start " + PathAplicacao.path() + File.separator + "Temp" + File.separator + new File(relatorio).getName() + ".pdf");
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
