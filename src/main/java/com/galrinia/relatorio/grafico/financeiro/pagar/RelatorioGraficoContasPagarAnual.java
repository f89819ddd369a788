/*
 * Fills the compiled Jasper chart GraficoContasPagarAnual.jasper for one year and shows it in the
 * shared chart viewer dialog. As a Hibernate Work, execute receives a JDBC connection from the
 * session, checks the year, fills the parameter map and runs the fill on that connection, setting
 * relatorio to the .jasper path on the way. exportar4PDF writes a given print to the Temp folder
 * under a name taken from relatorio and opens it, so it depends on relatorio having been set
 * first.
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

public class RelatorioGraficoContasPagarAnual implements Work {
    
    /**
     * Full .jasper path, set by execute once the year passes the check; read by the catch messages
     * and by exportar4PDF.
     */
    private String     relatorio;
    /**
     * Year as text, sent unchanged to the report as ANO; the no-argument constructor leaves it
     * null.
     */
    private String     ano;
    
    public RelatorioGraficoContasPagarAnual(String ano){
        this.ano = ano;
    }

    public RelatorioGraficoContasPagarAnual() {
    }
    
    //Relatorio gerado utilizando a engina do Jasper Report
    @SuppressWarnings("unchecked")
    public void execute(Connection conection) throws SQLException {
        
        // A null, empty or whitespace-only year skips the fill and only shows a message, so no
        // exception reaches the caller in that case.
        if (StringUtils.isNotBlank(ano)) {
            try {

                String caminhoRelatorio = PathAplicacao.path() + File.separator
                        + "Relatorios" + File.separator + "graficos"
                        + File.separator + "financeiro" + File.separator;
                // Set before filling so the catch block can name the file that failed.
                relatorio = caminhoRelatorio + "GraficoContasPagarAnual.jasper";

                //-- Seta os campos flutuantes do formulário 
                HashMap mapa = new HashMap();
                mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
                mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
                mapa.put("ANO", ano);
                mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia());
                // The report query reads its year filter from the ANO entry and runs over the
                // session's connection.
                JasperPrint jp = JasperFillManager.fillReport(relatorio, mapa, conection);
                JDialog janela = FormVisualizaGrafico.getInstancia();
                FormVisualizaGrafico.frameInterno.setTitle("Gráfico de Contas a Pagar - Agrupada ao Mês");
                FormVisualizaGrafico.lbTituloRelatorio.setText("Gráfico de Contas a Pagar - Agrupada ao Mês");
                FormVisualizaGrafico.getInstancia().chamarRelatorio(jp);
                ChamarDialog.chamar(janela, true);
            } catch (Exception e) {
                MensagemUtil.mensagemGrande("Erro ao executar relatório em -> " + relatorio, "Erro ao processar relatório", JOptionPane.ERROR_MESSAGE);
                // Rethrown as SQLException, keeping the cause, because that is the only checked
                // exception execute may throw.
                throw new SQLException("Erro ao executar relatório em -> " + relatorio, e);
            }
        }else{
            MensagemUtil.mensagemGrande("<html><h1>Ano com valor inválido</h1></html>");
        }
    } // ****  Fim do Metodo 
    public void exportar4PDF(JasperPrint arquivoExportar) {

        try {
            // String.valueOf turns a null relatorio into the text "null", so with no prior execute
            // or setRelatorio the file is written as null.pdf.
            String nomeArquivo = new File(String.valueOf(relatorio)).getName();
            JasperExportManager.exportReportToPdfFile(arquivoExportar, PathAplicacao.path()
                    + File.separator + "Temp" + File.separator + nomeArquivo + ".pdf");
            // Opens the PDF just written through the Windows shell start command.
            Runtime.getRuntime().exec("cmd /c start " + PathAplicacao.path()
                    + File.separator + "Temp" + File.separator + nomeArquivo + ".pdf");
        } catch (Exception ex) {
            // Failures are only shown and printed, never rethrown.
            MensagemUtil.mensagemGrande("Ocorreu um erro ao exportar o relatório, informar o administrador do sistema\n" + ex.getMessage(),
                    "Erro ao exportar arquivo DANFe da NFe", JOptionPane.ERROR_MESSAGE);
            System.out.println(ex.getMessage());
        }
    }// **** Fim do Metodo*** <<<<<<<<<<<<

    //>>>    Getters and Setters >>>>>
    public String getRelatorio() {
        return relatorio;
    } //********** Fim do Metodo

    public void setRelatorio(String relatorio) {
        this.relatorio = relatorio;
    } //********** Fim do Metodo
    
    
}// *****   Fim da Classe
