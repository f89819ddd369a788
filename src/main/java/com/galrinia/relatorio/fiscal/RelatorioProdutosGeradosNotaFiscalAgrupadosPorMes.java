/*
 * Checks a month and year, then, run by Hibernate as a Work with a JDBC connection, fills the
 * compiled JasperReports template for products on fiscal notes grouped by month and shows the
 * print in the shared FormVisualizaGrafico dialog. execute stores the template path in relatorio,
 * and exportar4PDF later reads it to name its PDF, so execute or setRelatorio must come first.
 */
package com.galrinia.relatorio.fiscal;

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

public class RelatorioProdutosGeradosNotaFiscalAgrupadosPorMes implements Work {

    private String relatorio;
    private String mes;
    private String ano;

    public RelatorioProdutosGeradosNotaFiscalAgrupadosPorMes() {

    }

    public RelatorioProdutosGeradosNotaFiscalAgrupadosPorMes(String mes, String ano) {
        this.mes = mes;
        this.ano = ano;
    }

    @Override
    public void execute(Connection conection) throws SQLException {

        // isNotBlank is false for null, empty or whitespace-only text, so a missing month or year
        // shows a message and returns without using the connection; this is always the case after
        // the no-argument constructor, which leaves both null.
        if (!StringUtils.isNotBlank(mes) || !StringUtils.isNotBlank(ano)) {
            MensagemUtil.mensagemGrande("<html><h1>Mês/Ano com valor inválido</h1></html>");
            return;
        }

        ProcessandoRotina.exibir();

        // Pads the field in place, so "3" becomes "03" and FILTRO reads "03-" plus the year; a
        // second run sees length 2 and leaves the value as it is.
        if (mes.length() == 1) {
            mes = "0" + mes;
        }

        try {
            String caminhoRelatorio = PathAplicacao.path() + File.separator
                    + "Relatorios" + File.separator + "nfe" + File.separator;

            // Set before the fill so the catch below can name the template that failed.
            relatorio = caminhoRelatorio + "RelatorioDeProdutosGeradosNotaFiscalAgrupados.jasper";
            HashMap mapa = new HashMap();
            mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            mapa.put("FILTRO", mes + "-" + ano);
            mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia() + "Relatório Mês " + mes + " Ano " + ano);
            mapa.put("RAZEMP", FormPrincipal.EMPRESA.getNomeFantasia());
            JasperPrint jp = JasperFillManager.fillReport(relatorio, mapa, conection);

            JDialog janela = FormVisualizaGrafico.getInstancia();
            FormVisualizaGrafico.frameInterno.setTitle("Relatório de produtos gerados nota fiscal agrupados -  Mês " + mes + "-" + ano);
            FormVisualizaGrafico.lbTituloRelatorio.setText("Relatório de produtos gerados nota fiscal agrupados -  Mês " + mes + "-" + ano);
            FormVisualizaGrafico.getInstancia().chamarRelatorio(jp);
            ChamarDialog.chamar(janela, true);

        } catch (Exception e) {
            // Any fill or display failure is shown first, then rethrown as SQLException with its
            // cause, since that is the checked type Work.execute allows.
            MensagemUtil.mensagemGrande("Erro ao executar relatório em -> " + relatorio);
            throw new SQLException("Erro ao executar relatório em -> " + relatorio, e);
        }
    }

    /**
     * Writes the print to Temp as the template's file name plus .pdf, for example
     * RelatorioDeProdutosGeradosNotaFiscalAgrupados.jasper.pdf, then opens it through the Windows
     * command shell; every error, including an unset relatorio, is only shown and printed, never
     * thrown.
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

    /**
     * @return the relatorio
     */
    public String getRelatorio() {
        return relatorio;
    }

    /**
     * @param relatorio the relatorio to set
     */
    public void setRelatorio(String relatorio) {
        this.relatorio = relatorio;
    }
}
