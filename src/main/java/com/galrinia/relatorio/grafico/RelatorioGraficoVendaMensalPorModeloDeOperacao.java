/*
 * Fills the monthly sales chart by operation model for a month and year and shows it in the chart
 * viewer. The template file is GraficoVendasMensalNormalDelivery.jasper. As a Hibernate Work,
 * execute receives the session connection and fills the template on it after checking and padding
 * the period. The template path is saved in relatorio. exportar4PDF then reads relatorio to name
 * the PDF it writes to Temp and opens.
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

public class RelatorioGraficoVendaMensalPorModeloDeOperacao implements Work {
    /**
     * Template path assigned in execute; exportar4PDF derives the PDF name from it.
     */
    private String relatorio;
    /**
     * execute replaces this with the padded month, so the change persists on the instance.
     */
    private String mes;
    private String ano;

    /**
     * Leaves the period null, so execute shows the invalid month/year message.
     */
    public RelatorioGraficoVendaMensalPorModeloDeOperacao() {
    }
    public RelatorioGraficoVendaMensalPorModeloDeOperacao(String mes, String ano) {
        this.mes = mes;
        this.ano = ano;
    }

    /**
     * The template's query runs on this connection, which must remain open until the fill
     * completes.
     */
    @Override
    public void execute(Connection conection) throws SQLException {
        // Blank or null month or year skips straight to the plain-text error message at the end.
        if(StringUtils.isNotBlank(mes) && StringUtils.isNotBlank(ano)){
            ProcessandoRotina.exibir();
            ProcessandoRotina.exibir();
            // Without braces only the next statement is conditional: "7" becomes "07", and
            // two-digit months pass through.
            if(mes.length()  == 1)
                mes = "0"+mes;
            try{
                String caminhoRelatorio = PathAplicacao.path()
                        + File.separator+"Relatorios"+File.separator+"graficos"+File.separator;
                // Builds the path of the template under the application's Relatorios/graficos
                // folder.
                relatorio = (caminhoRelatorio + "GraficoVendasMensalNormalDelivery.jasper");

                // Parameters are matched by name in the template: logo path, brand logo, MES, ANO
                // and NOME_EMPRESA.
                Map mapa = new HashMap();
                mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
                mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca() );
                mapa.put("MES", mes);
                mapa.put("ANO", ano);
                // E.g. month "3" gives "<nome> Gráfico Mês 03 Ano " followed by ano.
                mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia()+" Gráfico Mês "+mes+" Ano "+ano);

                JasperPrint jp = JasperFillManager.fillReport(relatorio, mapa, conection);

                // The viewer's static title and label are set, then the print is loaded and the
                // dialog shown.
                JDialog janela = FormVisualizaGrafico.getInstancia();
                FormVisualizaGrafico.frameInterno.setTitle("Gráfico de Vendas mensal por modelo de operação");
                FormVisualizaGrafico.lbTituloRelatorio.setText("Gráfico de Vendas mensal por modelo de operação");
                FormVisualizaGrafico.getInstancia().chamarRelatorio(jp);
                ChamarDialog.chamar(janela, true);
            } 
            catch (Exception e) {
                MensagemUtil.mensagemGrande("Erro ao executar relatório em -> " + relatorio);
                // Failures are shown with the path and rethrown as SQLException with the original
                // cause, as Work.execute permits.
                throw new SQLException("Erro ao executar relatório em -> " + relatorio, e);
            }
        }else
            MensagemUtil.mensagemGrande("Mês/Ano com valor inválido");
    }

    /**
     * Writes Temp/GraficoVendasMensalNormalDelivery.jasper.pdf and opens it through the Windows
     * start command. A null relatorio makes new File throw NullPointerException, which the catch
     * handles.
     */
    public void exportar4PDF( JasperPrint arquivoExportar ) {
        try {            
            JasperExportManager.exportReportToPdfFile(arquivoExportar, PathAplicacao.path()
                    +File.separator+"Temp"+ File.separator + new File(relatorio).getName()+".pdf");
            Runtime.getRuntime().exec("cmd /c start "+PathAplicacao.path()
                    +File.separator+"Temp"+File.separator+new File(relatorio).getName()+".pdf");
        }catch(Exception ex){
            // The error goes to a message and the console, and the method returns normally.
            MensagemUtil.mensagemGrande("Ocorreu um erro ao exportar o relatório, informar o administrador do sistema\n"+ex.getMessage());
            System.out.println(ex.getMessage());
        }
    }//fim exportar 4 PDF

    public String getRelatorio() {
        return relatorio;
    }
    /**
     * Sets the path used for the PDF name; the next valid execute overwrites it.
     */
    public void setRelatorio(String relatorio) {
        this.relatorio = relatorio;
    }
}
