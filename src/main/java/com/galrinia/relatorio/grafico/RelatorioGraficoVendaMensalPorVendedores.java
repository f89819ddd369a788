/*
 * Builds and shows a monthly sales chart per salesperson, run as a Hibernate Work so execute
 * receives the session's JDBC connection. execute checks the month and year, pads a one-digit
 * month, fills GraficoVendaMensalPorVendedor.jasper with branding and period parameters on that
 * connection, and opens the result in the FormVisualizaGrafico viewer. The template path kept in
 * relatorio is later read by exportar4PDF to name the PDF.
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

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.jdbc.Work;

public class RelatorioGraficoVendaMensalPorVendedores implements Work{
    /**
     * Set by execute to the template path, and read by the error messages and by exportar4PDF.
     */
    private String relatorio;
    private String mes;
    private String ano;

    /**
     * mes and ano stay null, so execute only shows the invalid-value message.
     */
    public RelatorioGraficoVendaMensalPorVendedores() {
    }
    
    public RelatorioGraficoVendaMensalPorVendedores(String mes, String ano) {
        this.mes = mes;
        this.ano = ano;
    }

    @Override
    public void execute(Connection conection) throws SQLException {
        // Either field null, empty or whitespace-only leads to the message instead of a report,
        // and no exception is thrown.
        if(StringUtils.isNotBlank(mes) && StringUtils.isNotBlank(ano)){            
            ProcessandoRotina.exibir();
            // Padding happens in place: "5" becomes "05", and a second execute leaves "05"
            // unchanged.
            if(mes.length() == 1){
                mes = "0" + mes;
            }
            try {
                String caminhoRelatorio = PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "graficos" + File.separator;
                // Resolves to <application
                // path>/Relatorios/graficos/GraficoVendaMensalPorVendedor.jasper.
                relatorio = caminhoRelatorio + "GraficoVendaMensalPorVendedor.jasper";
                //passando os parametros para o relatorio
                HashMap mapa = new HashMap();
                // Keys must match the template's parameter names. Logo and company values come
                // from FormPrincipal's static state.
                mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
                mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca()); 
                mapa.put("MES", mes);
                mapa.put("ANO", ano);
                // mes "5" gives the company name followed by " Gráfico Mês 05 Ano " and the year.
                mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia() + " Gráfico Mês " + mes + " Ano " + ano);
                JasperPrint jp = JasperFillManager.fillReport(relatorio, mapa, conection);    
                // The frame title and label are static, shared with the other chart reports, and
                // set before loading the print.
                JDialog janela = FormVisualizaGrafico.getInstancia();
                FormVisualizaGrafico.frameInterno.setTitle("Gráfico de Vendas Mensal por Vendedores");
                FormVisualizaGrafico.lbTituloRelatorio.setText("Gráfico de Vendas Mensal por Vendedores");
                FormVisualizaGrafico.getInstancia().chamarRelatorio(jp);                
                ChamarDialog.chamar(janela,true);
            } catch (Exception e) {
                // Any failure is shown with the template path and rethrown as SQLException
                // carrying the cause, the checked type Work allows.
                MensagemUtil.mensagemGrande("Erro ao executar relatório em -> " + relatorio);
                throw new SQLException("Erro ao executar relatório em -> "+relatorio, e);
            }
        }else{
            MensagemUtil.mensagemGrande("<html><h1>Mês/Ano com valor inválido</h1></html>");
        }
    }

    /**
     * Writes the print as a PDF under <application path>/Temp and opens it through the Windows
     * command shell.
     */
    public void exportar4PDF(JasperPrint arquivoExportar) {
        // The name keeps the .jasper extension, giving GraficoVendaMensalPorVendedor.jasper.pdf. A
        // null relatorio becomes "null" through String.valueOf, giving null.pdf.
        try {
            //descarregar o relatorio para um arquivo pdf
            String nomeArquivo = new File(String.valueOf(relatorio)).getName();
            net.sf.jasperreports.engine.JasperExportManager.exportReportToPdfFile(arquivoExportar,PathAplicacao.path() + File.separator + "Temp" + File.separator + nomeArquivo+".pdf");
            //abrir o arquivo no carregador padrão de arquivos pdf
            Runtime.getRuntime().exec("cmd /c start " + PathAplicacao.path() + File.separator + "Temp" + File.separator + nomeArquivo+".pdf");
        } catch (Exception ex) {
            // Errors are shown and printed but not rethrown.
            MensagemUtil.mensagemGrande("Ocorreu um erro ao exportar o relatório, informar o administrador do sistema\n" + ex.getMessage());
            System.out.println(ex.getMessage());
        }
    }

    public String getRelatorio() {
        return relatorio;
    }

    /**
     * Sets the name exportar4PDF uses; the next execute replaces it.
     */
    public void setRelatorio(String relatorio) {
        this.relatorio = relatorio;
    }

}
