/*
 * Fills the compiled Jasper chart GraficoContasPagarPagasObjetoDeCustoAnual.jasper for one year
 * and shows it in the shared chart viewer dialog. A Hibernate session calls execute with its JDBC
 * connection; execute validates the year, records the .jasper path in relatorio, passes logo,
 * company name and ANO to the report, and opens the viewer. exportar4PDF reuses relatorio to name
 * a PDF in the Temp folder and then opens that file, so it relies on execute or setRelatorio
 * having run before it.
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

public class RelatorioGraficoContasPagarPagaObjetoDeCustoAno implements Work {
    
    /**
     * Path of the compiled report; stays null until execute gets past the year check or
     * setRelatorio is called.
     */
    private String relatorio;
    /**
     * Year text given to the report unchanged; no format or range is checked beyond being
     * non-blank.
     */
    private String ano;
    
    public RelatorioGraficoContasPagarPagaObjetoDeCustoAno(String ano) {
        this.ano = ano;
    }
    
    public RelatorioGraficoContasPagarPagaObjetoDeCustoAno() {
    }
    
    //Relatorio gerado utilizando a engina do Jasper Report
    @SuppressWarnings("unchecked")
    public void execute(Connection conection) throws SQLException {
        
        // Blank or null year: only the warning is shown and the method returns normally without
        // touching the connection.
        if (StringUtils.isNotBlank(ano)) {
            try {
                
                String caminhoRelatorio = PathAplicacao.path() + File.separator
                        + "Relatorios" + File.separator + "graficos"
                        + File.separator + "financeiro" + File.separator;
                // Stored in the field rather than a local so the catch block and a later export
                // can use it.
                relatorio = caminhoRelatorio + "GraficoContasPagarPagasObjetoDeCustoAnual.jasper";
                
                //-- Seta os campos flutuantes do formulário 
                HashMap mapa = new HashMap();
                mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
                mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
                mapa.put("ANO", ano);
                mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia());
                // Any error from the fill or from the viewer calls after it is caught below.
                JasperPrint jp = JasperFillManager.fillReport(relatorio, mapa, conection);
                JDialog janela = FormVisualizaGrafico.getInstancia();
                FormVisualizaGrafico.frameInterno.setTitle("Gráfico de Contas a Pagar Pagas - Anual");
                FormVisualizaGrafico.lbTituloRelatorio.setText("Gráfico de Contas a Pagar Pagas - Anual");
                // The print is handed to the shared viewer, which is then displayed modally
                // through ChamarDialog.
                FormVisualizaGrafico.getInstancia().chamarRelatorio(jp);
                ChamarDialog.chamar(janela, true);
            } catch (Exception e) {
                MensagemUtil.mensagemGrande("Erro ao executar relatório em -> " + relatorio, "Erro ao processar relatório", JOptionPane.ERROR_MESSAGE);
                // The cause is kept inside the SQLException so the Hibernate caller sees the
                // failure.
                throw new SQLException("Erro ao executar relatório em -> " + relatorio, e);
            }
        }else{
            MensagemUtil.mensagemGrande("<html><h1>Ano com valor inválido</h1></html>");
        }
    } // ****  Fim do Metodo 
    public void exportar4PDF(JasperPrint arquivoExportar) {

        try {
            // The file name is recomputed in both calls from relatorio; for
            // GraficoContasPagarPagasObjetoDeCustoAnual.jasper it becomes
            // GraficoContasPagarPagasObjetoDeCustoAnual.jasper.pdf in Temp.
            JasperExportManager.exportReportToPdfFile(arquivoExportar, PathAplicacao.path()
                    + File.separator + "Temp" + File.separator + new File(String.valueOf(relatorio)).getName() + ".pdf");
            Runtime.getRuntime().exec("cmd /c start " + PathAplicacao.path()
                    + File.separator + "Temp" + File.separator + new File(String.valueOf(relatorio)).getName() + ".pdf");
        } catch (Exception ex) {
            // Shown and printed only; the caller gets no exception.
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
