/*
 * Fills the monthly sales-by-product-location chart for a given month and year and shows it in
 * FormVisualizaGrafico. The class is a Hibernate Work, so execute is given the session's JDBC
 * connection to fill GraficoVendaMensalPorLocalizacao.jasper. Before filling, execute checks and
 * zero-pads the period and records the template path in relatorio. exportar4PDF computes the PDF
 * name from relatorio once and uses it for both writing to and opening from the Temp folder.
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

public class RelatorioGraficoVendaMensalPorLocalizacaoDeProduto implements Work {

    /**
     * Template path written by execute and read by exportar4PDF; it is null until one of execute
     * or setRelatorio sets it.
     */
    private String relatorio;
    /**
     * Holds the padded month after execute, e.g. "6" becomes "06".
     */
    private String mes;
    private String ano;

    /**
     * No period is set, so execute falls into the invalid month/year branch.
     */
    public RelatorioGraficoVendaMensalPorLocalizacaoDeProduto() {
    }

    public RelatorioGraficoVendaMensalPorLocalizacaoDeProduto(String mes, String ano) {
        this.mes = mes;
        this.ano = ano;
    }

    /**
     * The fill uses this connection directly, so it must not be closed before fillReport returns.
     */
    @Override
    public void execute(Connection conection) throws SQLException {
        // Both values must contain non-whitespace text; no numeric or range check happens here.
        if (StringUtils.isNotBlank(mes) && StringUtils.isNotBlank(ano)) {
            ProcessandoRotina.exibir();
            // One-digit months get a leading zero, so the template always receives values like
            // "05" rather than "5".
            if (mes.length() == 1) {
                mes = "0" + mes;
            }
            try {
                String caminhoRelatorio = PathAplicacao.path()
                        + File.separator + "Relatorios" + File.separator + "graficos" + File.separator;
                // The full path is kept in the field so that the error messages and exportar4PDF
                // can reuse it.
                relatorio = (caminhoRelatorio + "GraficoVendaMensalPorLocalizacao.jasper");

                // Raw map of template parameters looked up by name: LOGO, LOGO_MARCA, MES, ANO and
                // NOME_EMPRESA.
                Map mapa = new HashMap();
                mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
                mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
                mapa.put("MES", mes);
                mapa.put("ANO", ano);
                // E.g. month "8" gives "<nome> Gráfico Mês 08 Ano " followed by ano as the header.
                mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia()+" Gráfico Mês "+mes+" Ano "+ano);

                JasperPrint jp = JasperFillManager.fillReport(relatorio, mapa, conection);

                // The viewer title and label are set on static fields before the print is loaded
                // and the dialog opened.
                JDialog janela = FormVisualizaGrafico.getInstancia();
                FormVisualizaGrafico.frameInterno.setTitle("Gráfico de Vendas Mensal por Localização");
                FormVisualizaGrafico.lbTituloRelatorio.setText("Gráfico de Lucro de Vendas Mensal por Localização");
                FormVisualizaGrafico.getInstancia().chamarRelatorio(jp);
                ChamarDialog.chamar(janela, true);
            } catch (Exception e) {
                MensagemUtil.mensagemGrande("Erro ao executar relatório em -> " + relatorio);
                // Wraps any failure in SQLException with the template path and cause, after
                // showing the same text to the user.
                throw new SQLException("Erro ao executar relatório em -> " + relatorio, e);
            }
        } else {
            // The rejection is reported as an HTML message and does not propagate.
            MensagemUtil.mensagemGrande("<html><h1>Mês/Ano com valor inválido</h1></html>");
        }

    }

    /**
     * Exports to Temp/<template file name>.pdf and opens that file through the Windows start
     * command.
     */
    public void exportar4PDF(JasperPrint arquivoExportar) {
        try {
            // With a template at .../GraficoVendaMensalPorLocalizacao.jasper this yields
            // GraficoVendaMensalPorLocalizacao.jasper. A null relatorio throws
            // NullPointerException here, which lands in the catch.
            String nomeArquivo = new File(relatorio).getName();
            JasperExportManager.exportReportToPdfFile(arquivoExportar, PathAplicacao.path()
                    + File.separator + "Temp" + File.separator + nomeArquivo + ".pdf");
            Runtime.getRuntime().exec("cmd /c start " + PathAplicacao.path()
                    + File.separator + "Temp" + File.separator + nomeArquivo + ".pdf");
        } catch (Exception ex) {
            // Export errors stop here as a message and console line; the caller sees a normal
            // return.
            MensagemUtil.mensagemGrande("Ocorreu um erro ao exportar o relatório, informar o administrador do sistema\n" + ex.getMessage());
            System.out.println(ex.getMessage());
        }
    } //fim exportar 4 PDF

    public String getRelatorio() {
        return relatorio;
    }

    /**
     * Lets the caller choose the path used for the PDF name until execute next overwrites it.
     */
    public void setRelatorio(String relatorio) {
        this.relatorio = relatorio;
    }
}
