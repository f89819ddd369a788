/*
 * Fills a bar-chart Jasper report of one month's sales per day and shows it in the chart viewer
 * form. As a Hibernate Work, execute receives a JDBC connection, validates month and year, builds
 * the parameter map and fills the compiled .jasper file with that connection. execute stores the
 * report path in relatorio, and exportar4PDF reads it to name its PDF, so execute or setRelatorio
 * must run before an export.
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

public class RelatorioGraficoVendaMensalPorDiaBarra implements Work{
    /**
     * Full path of the .jasper file, set by execute or setRelatorio and reused by exportar4PDF and
     * the error messages.
     */
    private String relatorio;
    private String mes;
    private String ano;

    /**
     * Leaves mes and ano null, and the class has no setters for them, so execute on such an
     * instance always takes the invalid month/year branch.
     */
    public RelatorioGraficoVendaMensalPorDiaBarra() {

    }

    public RelatorioGraficoVendaMensalPorDiaBarra(String mes, String ano) {
        this.mes = mes;
        this.ano = ano;
    }
    @Override
    public void execute(Connection conection) throws SQLException {
        // A null, empty or whitespace-only month or year skips the report and only shows a
        // message; nothing is thrown to the caller.
        if(StringUtils.isNotBlank(mes) && StringUtils.isNotBlank(ano) ){
        ProcessandoRotina.exibir();
        // Pads a single-digit month, so "3" becomes "03" while "12" is kept. The field itself
        // changes, so a repeated run sees "03" and adds nothing.
        if(mes.length()==1) {
            mes= "0"+mes;
        }
            try {
                String caminhoRelatorio = PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "graficos" + File.separator + "venda" + File.separator;
                relatorio = caminhoRelatorio + "GraficoVendaMensalPorDiaBarra.jasper";

                HashMap mapa = new HashMap();
                mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
                mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
                mapa.put("MES", mes);
                mapa.put("ANO", ano);
                // The heading joins the trade name with the padded month and the year, e.g. month
                // "3" yields "... Gráfico Mês 03 Ano ...".
                mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia()+" Gráfico Mês "+mes+" Ano "+ano);

                JasperPrint jp = JasperFillManager.fillReport(relatorio,mapa,conection);
                JDialog janela = (JDialog) FormVisualizaGrafico.getInstancia();
                FormVisualizaGrafico.frameInterno.setTitle("Gráfico de Vendas Mensal por dia - Barras");
                FormVisualizaGrafico.lbTituloRelatorio.setText("Gráfico de Vendas Mensal por dia - Barras");

                FormVisualizaGrafico.getInstancia().chamarRelatorio(jp);
                ChamarDialog.chamar(janela, true);
            } catch (Exception e) {
                // Any exception in the try, such as a missing .jasper file or a failed JDialog
                // cast, is shown with the path and then rethrown as SQLException with its cause,
                // the only checked type Work.execute declares.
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

            // The PDF name comes from the .jasper name: GraficoVendaMensalPorDiaBarra.jasper
            // becomes Temp/GraficoVendaMensalPorDiaBarra.jasper.pdf, so every export of this
            // report writes to the same path.
            JasperExportManager.exportReportToPdfFile(arquivoExportar,PathAplicacao.path()+File.separator+"Temp"+File.separator+new File(relatorio).getName()+".pdf");
            Runtime.getRuntime().exec("cmd /c start "+PathAplicacao.path()+File.separator+"Temp"+File.separator+new File(relatorio).getName()+".pdf");
        } catch (Exception ex) {
            // Exceptions are shown and printed but not rethrown, so the caller gets no signal that
            // the export failed.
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
