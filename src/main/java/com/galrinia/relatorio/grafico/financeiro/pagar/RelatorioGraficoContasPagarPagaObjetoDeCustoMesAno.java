/*
 * Fills the compiled Jasper chart GraficoContasPagarPagasObjetoDeCustoMensal.jasper for one month
 * of one year and shows it in the shared chart viewer dialog. A Hibernate session calls execute
 * with its JDBC connection; execute requires both values, left-pads a one-digit month with a zero,
 * sets relatorio to the .jasper path, fills the report with MES and ANO, and opens the viewer.
 * exportar4PDF takes its output file name from relatorio, so execute or setRelatorio must run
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

public class RelatorioGraficoContasPagarPagaObjetoDeCustoMesAno implements Work {
    
    private String relatorio;
    /**
     * Year as text, passed to the report as ANO without conversion.
     */
    private String ano;
    /**
     * Month as text; execute rewrites this field itself when padding it, so the change persists on
     * the object.
     */
    private String mes;

    public RelatorioGraficoContasPagarPagaObjetoDeCustoMesAno(String mes, String ano) {
        this.mes = mes;
        this.ano = ano;
    }
    
    public RelatorioGraficoContasPagarPagaObjetoDeCustoMesAno() {
    }
    
    //Relatorio gerado utilizando a engina do Jasper Report
    @SuppressWarnings("unchecked")
    public void execute(Connection conection) throws SQLException {
        
        // Both month and year must be non-blank; if either is missing, only the warning below is
        // shown and nothing is filled.
        if (StringUtils.isNotBlank(mes) && StringUtils.isNotBlank(ano)) {
            // One-character months get a leading zero so the report always receives two digits:
            // "3" becomes "03", while "12" and "03" stay as they are.
            if (mes.length() == 1) {
                mes = "0" + mes;
            }
            try {
                
                String caminhoRelatorio = PathAplicacao.path() + File.separator
                        + "Relatorios" + File.separator + "graficos"
                        + File.separator + "financeiro" + File.separator;
                // Set before the fill so the error message in the catch can name the file.
                relatorio = caminhoRelatorio + "GraficoContasPagarPagasObjetoDeCustoMensal.jasper";
                
                //-- Seta os campos flutuantes do formulário 
                HashMap mapa = new HashMap();
                mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
                mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
                mapa.put("MES", mes);
                mapa.put("ANO", ano);
                mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia());
                // The report query takes its month and year filters from MES and ANO and runs on
                // the session's connection.
                JasperPrint jp = JasperFillManager.fillReport(relatorio, mapa, conection);
                JDialog janela = FormVisualizaGrafico.getInstancia();
                FormVisualizaGrafico.frameInterno.setTitle("Gráfico de Contas a Pagar Pagas - Mensal");
                FormVisualizaGrafico.lbTituloRelatorio.setText("Gráfico de Contas a Pagar Pagas - Mensal");
                FormVisualizaGrafico.getInstancia().chamarRelatorio(jp);
                // Shows the viewer after its titles are set and the print is loaded into it.
                ChamarDialog.chamar(janela, true);
            } catch (Exception e) {
                MensagemUtil.mensagemGrande("Erro ao executar relatório em -> " + relatorio, "Erro ao processar relatório", JOptionPane.ERROR_MESSAGE);
                // Wrapping in SQLException, with the cause kept, lets the error pass out through
                // the Work interface.
                throw new SQLException("Erro ao executar relatório em -> " + relatorio, e);
            }
        }else{
            MensagemUtil.mensagemGrande("<html><h1>Ano com valor inválido</h1></html>");
        }
    } // ****  Fim do Metodo 
    public void exportar4PDF(JasperPrint arquivoExportar) {

        try {
            // If relatorio is null, String.valueOf yields "null", so the PDF would be written as
            // null.pdf in Temp.
            JasperExportManager.exportReportToPdfFile(arquivoExportar, PathAplicacao.path()
                    + File.separator + "Temp" + File.separator + new File(String.valueOf(relatorio)).getName() + ".pdf");
            // Opens the PDF through the Windows shell start command.
            Runtime.getRuntime().exec("cmd /c start " + PathAplicacao.path()
                    + File.separator + "Temp" + File.separator + new File(String.valueOf(relatorio)).getName() + ".pdf");
        } catch (Exception ex) {
            // Errors are shown and printed but not rethrown.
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
