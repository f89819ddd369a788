/*
 * Fills a chart report of sales totals grouped by day of the month for one year and shows it in
 * the chart viewer form. As a Hibernate Work, execute gets a JDBC connection, rejects a blank
 * year, sets logo, year and company name as parameters and fills the .jasper file. It records the
 * file path in relatorio, which exportar4PDF then uses for the PDF name, so execute or
 * setRelatorio must come before an export.
 */
package com.galrinia.relatorio.grafico.venda;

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

public class RelatorioGraficoVendaPorDiaDoMesAnual implements Work{
    private String relatorio;
    /**
     * Year as text, taken from the constructor and never changed by this class.
     */
    private String ano;

    /**
     * With no setter for ano, an instance built this way can only reach the invalid year message.
     */
    public RelatorioGraficoVendaPorDiaDoMesAnual() {

    }

    public RelatorioGraficoVendaPorDiaDoMesAnual(String ano) {
        this.ano = ano;
    }
    @Override
    public void execute(Connection conection) throws SQLException {
        // Null, empty or whitespace-only years stop here with a message; other text reaches the
        // report as it is.
        if(StringUtils.isNotBlank(ano)){
        ProcessandoRotina.exibir();
            try {
                String caminhoRelatorio = PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "graficos" + File.separator + "venda" + File.separator;
                relatorio = caminhoRelatorio + "GraficoVendaTotalAgrupadaPorDiaDoMesAnual.jasper";

                HashMap mapa = new HashMap();
                mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
                mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
                mapa.put("ANO", ano);
                mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia());

                // The report's query runs on the connection given by the Work caller, with ANO as
                // its filter value.
                JasperPrint jp = JasperFillManager.fillReport(relatorio,mapa,conection);
                JDialog janela = (JDialog) FormVisualizaGrafico.getInstancia();
                FormVisualizaGrafico.frameInterno.setTitle("Gráfico de Total de Vendas Agrupada por Dia Do Mês - Anual");
                FormVisualizaGrafico.lbTituloRelatorio.setText("Gráfico de Total de Vendas Agrupada por Dia Do Mês - Anual");

                FormVisualizaGrafico.getInstancia().chamarRelatorio(jp);
                ChamarDialog.chamar(janela, true);
            } catch (Exception e) {
                // Any exception, including a failed JDialog cast, is shown with the path and then
                // rethrown wrapped in SQLException.
                MensagemUtil.mensagemGrande("Erro ao executar relatório em -> "+ relatorio);
                throw new SQLException("Erro ao executar relatório em -> "+relatorio,e);
            }
        } else {
            MensagemUtil.mensagemGrande("Ano com valor inválido");
        }
    }

    /**
     * Método para exportar o relatório para arquivo PDF e abri-lo com o leitor padrão.
     * @param arquivoExportar - Relatório preenchido a ser exportado.
     */
    public void exportar4PDF(JasperPrint arquivoExportar){
        try {

            // Yields Temp/GraficoVendaTotalAgrupadaPorDiaDoMesAnual.jasper.pdf; a null relatorio
            // makes new File throw, which lands in the catch.
            JasperExportManager.exportReportToPdfFile(arquivoExportar,PathAplicacao.path()+File.separator+"Temp"+File.separator+new File(relatorio).getName()+".pdf");
            Runtime.getRuntime().exec("cmd /c start "+PathAplicacao.path()+File.separator+"Temp"+File.separator+new File(relatorio).getName()+".pdf");
        } catch (Exception ex) {
            // Failures are reported only to the user and the console, never to the caller.
            MensagemUtil.mensagemGrande("Ocorreu um erro ao exportar o relatório, informar o administrador do sistema\n"+ex.getMessage());
            System.out.println(ex.getMessage());
        }
    }

    //**Métodos get e set para relatorio **\\

    public String getRelatorio() {
        return relatorio;
    }

    public void setRelatorio(String relatorio) {
        this.relatorio = relatorio;
    }

}
