/*
 * Fills the compiled Jasper chart GraficoContasPagarPendentesMensalAnual.jasper for one year and
 * shows it in the shared chart viewer dialog. Run as a Hibernate Work, execute receives a JDBC
 * connection, requires a non-blank year, sets relatorio to the .jasper path, fills the report with
 * logo, company name and ANO, and shows the viewer. exportar4PDF derives a Temp file name from
 * relatorio, writes the supplied print as PDF and opens it, so execute or setRelatorio has to run
 * before it.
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

public class RelatorioGraficoContasPagarPendenteAno implements Work {
    
    /**
     * Path of the compiled report; execute sets it after the year check, and both the error text
     * and the export name come from it.
     */
    private String     relatorio;
    /**
     * Year as text for the ANO parameter; null when the no-argument constructor is used.
     */
    private String     ano;
    
    public RelatorioGraficoContasPagarPendenteAno(String ano){
        this.ano = ano;
    }

    public RelatorioGraficoContasPagarPendenteAno() {
    }
    
    //Relatorio gerado utilizando a engina do Jasper Report
    @SuppressWarnings("unchecked")
    public void execute(Connection conection) throws SQLException {
        
        // A blank or null year leads only to the warning message; no fill runs and nothing is
        // thrown.
        if (StringUtils.isNotBlank(ano)) {
            try {

                String caminhoRelatorio = PathAplicacao.path() + File.separator
                        + "Relatorios" + File.separator + "graficos"
                        + File.separator + "financeiro" + File.separator;
                // Assigned before the fill so the catch message can name the failing file.
                relatorio = caminhoRelatorio + "GraficoContasPagarPendentesMensalAnual.jasper";

                //-- Seta os campos flutuantes do formulário 
                HashMap mapa = new HashMap();
                mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
                mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
                mapa.put("ANO", ano);
                mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia());
                // The report's own query runs on the session's connection, filtered through ANO.
                JasperPrint jp = JasperFillManager.fillReport(relatorio, mapa, conection);
                JDialog janela = FormVisualizaGrafico.getInstancia();
                FormVisualizaGrafico.frameInterno.setTitle("Gráfico de Contas a Pagar Pendente - Agrupada ao Mês");
                FormVisualizaGrafico.lbTituloRelatorio.setText("Gráfico de Contas a Pagar Pendentes - Agrupada ao Mês");
                FormVisualizaGrafico.getInstancia().chamarRelatorio(jp);
                // The viewer is shown modally once its titles and the print are in place.
                ChamarDialog.chamar(janela, true);
            } catch (Exception e) {
                MensagemUtil.mensagemGrande("Erro ao executar relatório em -> " + relatorio, "Erro ao processar relatório", JOptionPane.ERROR_MESSAGE);
                // Wrapped in SQLException, with the cause kept, so the Hibernate caller sees the
                // error.
                throw new SQLException("Erro ao executar relatório em -> " + relatorio, e);
            }
        }else{
            MensagemUtil.mensagemGrande("<html><h1>Ano com valor inválido</h1></html>");
        }
    } // ****  Fim do Metodo 
    public void exportar4PDF(JasperPrint arquivoExportar) {

        try {
            // When relatorio is null the name stays null, and string concatenation then writes it
            // as "null", giving null.pdf.
            String nomeArquivo = relatorio == null ? null : new File(relatorio).getName();
            JasperExportManager.exportReportToPdfFile(arquivoExportar, PathAplicacao.path()
                    + File.separator + "Temp" + File.separator + nomeArquivo + ".pdf");
            // Opens the new PDF through the Windows shell start command.
            Runtime.getRuntime().exec("cmd /c start " + PathAplicacao.path()
                    + File.separator + "Temp" + File.separator + nomeArquivo + ".pdf");
        } catch (Exception ex) {
            // Export errors are shown and printed, not rethrown.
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
