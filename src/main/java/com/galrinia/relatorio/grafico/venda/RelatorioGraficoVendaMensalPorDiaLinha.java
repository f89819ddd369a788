/*
 * Fills a line-chart Jasper report of one month's sales per day and shows it in the chart viewer
 * form. execute, run as a Hibernate Work with a JDBC connection, checks month and year, pads the
 * month, puts logo, month, year and title into a map and fills the .jasper file with the
 * connection. The path it stores in relatorio is what exportar4PDF later uses to name the PDF, so
 * that method depends on execute or setRelatorio running first.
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

public class RelatorioGraficoVendaMensalPorDiaLinha implements Work{
    /**
     * Path of the compiled report; null until execute or setRelatorio assigns it.
     */
    private String relatorio;
    private String mes;
    private String ano;

    /**
     * With mes and ano left null and no setters for them, execute here can only show the invalid
     * month/year message.
     */
    public RelatorioGraficoVendaMensalPorDiaLinha() {

    }

    public RelatorioGraficoVendaMensalPorDiaLinha(String mes, String ano) {
        this.mes = mes;
        this.ano = ano;
    }
    @Override
    public void execute(Connection conection) throws SQLException {
        // Blank or null input ends the call after a message, without filling or throwing.
        if(StringUtils.isNotBlank(mes) && StringUtils.isNotBlank(ano) ){
        ProcessandoRotina.exibir();
        // Turns a one-character month into two digits, e.g. "7" into "07", by rewriting the field;
        // a two-character month passes unchanged.
        if(mes.length()==1) {
            mes= "0"+mes;
        }
            try {
                String caminhoRelatorio = PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "graficos" + File.separator + "venda" + File.separator;
                relatorio = caminhoRelatorio + "GraficoVendaMensalPorDiaLinha.jasper";

                HashMap mapa = new HashMap();
                mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
                mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
                mapa.put("MES", mes);
                mapa.put("ANO", ano);
                mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia()+" Gráfico Mês "+mes+" Ano "+ano);

                // The report's own query runs on the connection handed in by the Work caller, with
                // MES and ANO as its filter values.
                JasperPrint jp = JasperFillManager.fillReport(relatorio,mapa,conection);
                JDialog janela = (JDialog) FormVisualizaGrafico.getInstancia();
                FormVisualizaGrafico.frameInterno.setTitle("Gráfico de Vendas Mensal por dia - Linhas");
                FormVisualizaGrafico.lbTituloRelatorio.setText("Gráfico de Vendas Mensal por dia - Linhas");

                FormVisualizaGrafico.getInstancia().chamarRelatorio(jp);
                ChamarDialog.chamar(janela, true);
            } catch (Exception e) {
                // The user sees the failing path first; the SQLException then carries the original
                // exception as its cause to whoever ran this Work.
                MensagemUtil.mensagemGrande("Erro ao executar relatório em -> "+ relatorio);
                throw new SQLException("Erro ao executar relatório em -> "+relatorio,e);
            }
        } else {
            MensagemUtil.mensagemGrande("Mês/Ano com valor inválido");
        }
    }

    /**
     * Método para exportar o relatório para arquivo PDF e abri-lo com o leitor padrão.
     * @param arquivoExportar - Relatório preenchido a ser exportado.
     */
    public void exportar4PDF(JasperPrint arquivoExportar){
        try {

            // With relatorio still null, new File throws NullPointerException, which the catch
            // below turns into the export error message.
            JasperExportManager.exportReportToPdfFile(arquivoExportar,PathAplicacao.path()+File.separator+"Temp"+File.separator+new File(relatorio).getName()+".pdf");
            // Hands the path to the Windows shell's start command; exec returns without waiting
            // for the viewer to close.
            Runtime.getRuntime().exec("cmd /c start "+PathAplicacao.path()+File.separator+"Temp"+File.separator+new File(relatorio).getName()+".pdf");
        } catch (Exception ex) {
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
