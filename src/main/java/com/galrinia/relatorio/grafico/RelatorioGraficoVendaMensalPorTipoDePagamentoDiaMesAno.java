/*
 * Builds and shows a payment-type sales chart for a single day, given as separate day, month and
 * year strings, run as a Hibernate Work on the session's JDBC connection. execute pads the day and
 * month to two digits and fills the GraficoVendaDiaMesAnoPorTipoPagamento template with branding
 * and the three period values. It then loads the print into the FormVisualizaGrafico viewer. The
 * template path it stores in relatorio is what exportar4PDF uses to name the PDF.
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

public class RelatorioGraficoVendaMensalPorTipoDePagamentoDiaMesAno implements Work {

    /**
     * Template path assigned by execute and read by the error messages and by exportar4PDF.
     */
    private String relatorio;
    private String mes;
    private String ano;
    /**
     * Day as given; execute pads it in place alongside mes.
     */
    private String dia;

    /**
     * Leaves every field null, so execute only shows the invalid-value message.
     */
    public RelatorioGraficoVendaMensalPorTipoDePagamentoDiaMesAno() {
    }

    public RelatorioGraficoVendaMensalPorTipoDePagamentoDiaMesAno(String dia, String mes, String ano) {
        this.dia = dia;
        this.mes = mes;
        this.ano = ano;
    }

   

    @Override
    public void execute(Connection conection) throws SQLException {
        // Only the month and year are checked here. dia must already be non-null, because its
        // length is read below.
        if(StringUtils.isNotBlank(mes) && StringUtils.isNotBlank(ano)){            
            ProcessandoRotina.exibir();
            if(mes.length() == 1){
                mes = "0" + mes;
            }
            // Same one-digit rule as the month: "9" becomes "09", and longer values pass
            // untouched.
            if(dia.length() == 1){
                dia = "0" + dia;
            }
            try {
                String caminhoRelatorio = PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "graficos" + File.separator;
                relatorio = caminhoRelatorio + "GraficoVendaDiaMesAnoPorTipoPagamento.jasper";
                //passando os parametros para o relatorio
                HashMap mapa = new HashMap();
                mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
                mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
                // DIA, MES and ANO go to the template as padded strings, not as numbers.
                mapa.put("DIA", dia);
                mapa.put("MES", mes);
                mapa.put("ANO", ano);
                // dia "9" and mes "4" give the company name followed by " Gráfico Dia 09 Mês 04
                // Ano " and the year.
                mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia() + " Gráfico Dia " + dia + " Mês " + mes + " Ano " + ano);
                JasperPrint jp = JasperFillManager.fillReport(relatorio, mapa, conection);
                // The static frame title and label are shared with the other chart reports and are
                // overwritten here before the print is shown.
                JDialog janela = FormVisualizaGrafico.getInstancia();
                FormVisualizaGrafico.frameInterno.setTitle("Gráfico de Vendas por Tipo de Pagamento - Dia/Mês/Ano");
                FormVisualizaGrafico.lbTituloRelatorio.setText("Gráfico de Vendas por Tipo de Pagamento  - Dia/Mês/Ano");
                FormVisualizaGrafico.getInstancia().chamarRelatorio(jp);
                ChamarDialog.chamar(janela, true);
            } catch (Exception e) {
                // Shows the template path, then rethrows as SQLException with the original cause
                // so the Work caller sees the failure.
                MensagemUtil.mensagemGrande("Erro ao executar relatório em -> " + relatorio);
                throw new SQLException("Erro ao executar relatório em -> "+relatorio, e);
            }
        }else{
            MensagemUtil.mensagemGrande("<html><h1>Mês/Ano com valor inválido</h1></html>");
        }
    }

    /**
     * Writes the print as a PDF under <application path>/Temp, named after the template file, then
     * opens it through the Windows command shell.
     */
    public void exportar4PDF(JasperPrint arquivoExportar) {
        // String.valueOf turns a null relatorio into "null", so exporting before execute targets
        // Temp/null.pdf. Otherwise the name keeps .jasper, e.g.
        // GraficoVendaDiaMesAnoPorTipoPagamento.jasper.pdf.
        try {
            //descarregar o relatorio para um arquivo pdf
            net.sf.jasperreports.engine.JasperExportManager.exportReportToPdfFile(arquivoExportar, PathAplicacao.path() + File.separator + "Temp" + File.separator + new File(String.valueOf(relatorio)).getName()+".pdf");
            //abrir o arquivo no carregador padrão de arquivos pdf
            Runtime.getRuntime().exec("cmd /c start " + PathAplicacao.path() + File.separator + "Temp" + File.separator + new File(String.valueOf(relatorio)).getName()+".pdf");
        } catch (Exception ex) {
            // Errors are shown and printed only; nothing reaches the caller.
            MensagemUtil.mensagemGrande("Ocorreu um erro ao exportar o relatório, informar o administrador do sistema\n" + ex.getMessage());
            System.out.println(ex.getMessage());
        }
    }

    public String getRelatorio() {
        return relatorio;
    }

    /**
     * Sets the name exportar4PDF uses; the next execute overwrites it.
     */
    public void setRelatorio(String relatorio) {
        this.relatorio = relatorio;
    }

}
