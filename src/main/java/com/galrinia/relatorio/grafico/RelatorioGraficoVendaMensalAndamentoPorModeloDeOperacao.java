/*
 * Checks month and year, then, run by Hibernate as a Work with its JDBC connection, fills the
 * compiled JasperReports chart template for the month's sales in progress by operation model and
 * shows it in the shared FormVisualizaGrafico dialog. The padded month and the year go in as MES
 * and ANO and also into the NOME_EMPRESA heading. relatorio, set during execute, is what
 * exportar4PDF later uses to name the PDF.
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

public class RelatorioGraficoVendaMensalAndamentoPorModeloDeOperacao implements Work {

    private String relatorio;
    private String mes;
    private String ano;

    public RelatorioGraficoVendaMensalAndamentoPorModeloDeOperacao() {

    }

    public RelatorioGraficoVendaMensalAndamentoPorModeloDeOperacao(String mes, String ano) {
        this.mes = mes;
        this.ano = ano;
    }

    @Override
    public void execute(Connection conection) throws SQLException {

        // Null, empty or whitespace in either field ends the run here with a message; with the
        // no-argument constructor both fields are null, so execute always returns at this point.
        if (!StringUtils.isNotBlank(mes) || !StringUtils.isNotBlank(ano)) {
            MensagemUtil.mensagemGrande("Mês/Ano com valor inválido");
            return;
        }

        ProcessandoRotina.exibir();
        ProcessandoRotina.exibir();

        // Gives the template a two-digit month, so "9" becomes "09", and the field keeps the
        // padded value.
        if (mes.length() == 1) {
            mes = "0" + mes;
        }

        try {

            String caminhoRelatorio = PathAplicacao.path() + File.separator
                    + "Relatorios" + File.separator + "graficos"
                    + File.separator;

            this.relatorio = caminhoRelatorio + "GraficoVendasMensalAndamentoNormalDelivery.jasper";
            HashMap mapa = new HashMap();
            mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            mapa.put("MES", mes);
            mapa.put("ANO", ano);
            mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia() + " Gráfico Mês " + mes + " Ano " + ano);
            // The map supplies the template's parameters by key, and the connection passed in by
            // Hibernate supplies its data.
            JasperPrint jp = JasperFillManager.fillReport(relatorio, mapa, conection);

            JDialog janela = FormVisualizaGrafico.getInstancia();
            FormVisualizaGrafico.frameInterno.setTitle("Gráfico de Vendas mensal em andamento por modelo de operação");
            FormVisualizaGrafico.lbTituloRelatorio.setText("Gráfico de Vendas mensal em andamento por modelo de operação");
            FormVisualizaGrafico.getInstancia().chamarRelatorio(jp);
            ChamarDialog.chamar(janela, true);

        } catch (Exception e) {
            // Shows the failing template path, then rethrows as SQLException so the exception fits
            // the Work signature while keeping the cause.
            MensagemUtil.mensagemGrande("Erro ao executar relatório em -> " + relatorio);
            throw new SQLException("Erro ao executar relatório em -> " + relatorio, e);
        }
    }

    /**
     * Saves the print as GraficoVendasMensalAndamentoNormalDelivery.jasper.pdf in Temp under the
     * application path and opens it with the Windows shell; any error, including a relatorio that
     * is still null, ends in a message and a console line.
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
