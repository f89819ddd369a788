/*
 * Builds and shows a yearly chart of pending payables grouped by cost object. It runs as a
 * Hibernate Work, so a session calls execute with its JDBC connection. execute checks the year and
 * fills the compiled report from the Relatorios/graficos/financeiro folder against that
 * connection, passing the year and company branding. It then hands the print to the shared chart
 * viewer dialog. The resolved path is kept in relatorio, which exportar4PDF later reads to name
 * its output file.
 */
package com.galrinia.relatorio.grafico.financeiro.pagar;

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
import javax.swing.JOptionPane;

import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.jdbc.Work;

public class RelatorioGraficoContasPagarPendenteObjetoDeCustoAno implements Work {

    /**
     * Full path of the compiled report, set by execute and also reachable through the accessors.
     */
    private String relatorio;
    private String ano;

    /**
     * With this constructor ano stays null, since nothing else assigns it, so execute only shows
     * the invalid-year message.
     */
    public RelatorioGraficoContasPagarPendenteObjetoDeCustoAno() {
    }

    public RelatorioGraficoContasPagarPendenteObjetoDeCustoAno(String ano) {
        this.ano = ano;
    }

    @Override
    public void execute(Connection conection) throws SQLException {

        // Null, empty and whitespace-only years stop here with a message and run no query; the
        // year text is not checked further.
        if (StringUtils.isNotBlank(ano)) {
            try {
                String caminhoRelatorio = PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "graficos" + File.separator + "financeiro" + File.separator;

                relatorio = caminhoRelatorio + "GraficoContasPagarPendentesObjetoDeCustoAnual.jasper";

                HashMap mapa = new HashMap();

                mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
                mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
                // Keys must match the parameter names declared in the compiled report; the year
                // goes in as given, e.g. "2023".
                mapa.put("ANO", ano);
                mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia());

                JasperPrint jp = JasperFillManager.fillReport(relatorio, mapa, conection);
                JDialog janela = FormVisualizaGrafico.getInstancia();
                FormVisualizaGrafico.frameInterno.setTitle("Gráfico de Contas a Pagar Pendente - Anual");
                FormVisualizaGrafico.lbTituloRelatorio.setText("Gráfico de Contas a Pagar Pendente - Anual");
                FormVisualizaGrafico.getInstancia().chamarRelatorio(jp);
                ChamarDialog.chamar(janela, true);
            } catch (Exception e) {
                MensagemUtil.mensagemGrande("Erro ao executar relatório em -> " + relatorio, "Erro ao processar relatório", JOptionPane.ERROR_MESSAGE);
                throw new SQLException("Erro ao executar relatório em -> " + relatorio, e);
            }
        } else {
            MensagemUtil.mensagemGrande("<html><h1>Ano com valor inválido</h1></html>");
        }
    }

    /**
     * Writes the PDF into Temp under the application path, named after the file name in relatorio plus ".pdf", then
     * opens it through cmd. This works only on Windows.
     */
    public void exportar4PDF(JasperPrint arquivoExportar) {
        try {
            // A relatorio ending in GraficoContasPagarPendentesObjetoDeCustoAnual.jasper gives
            // GraficoContasPagarPendentesObjetoDeCustoAnual.jasper.pdf, while a null relatorio
            // gives null.pdf.
            String nomeArquivo = new File(String.valueOf(relatorio)).getName();
            JasperExportManager.exportReportToPdfFile(arquivoExportar, PathAplicacao.path() + File.separator + "Temp" + File.separator + nomeArquivo + ".pdf");
            // abre o PDF gerado com o programa padrão do Windows
            Runtime.getRuntime().exec("cmd /c start " + PathAplicacao.path() + File.separator + "Temp" + File.separator + nomeArquivo + ".pdf");
        } catch (Exception ex) {
            // Export errors end here, shown and printed to standard output, with no exception
            // reaching the caller.
            MensagemUtil.mensagemGrande("Ocorreu um erro ao exportar o relatório, informar o administrador do sistema" + "\n" + ex.getMessage(), "Erro ao exportar arquivo DANFe da NFe", JOptionPane.ERROR_MESSAGE);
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
