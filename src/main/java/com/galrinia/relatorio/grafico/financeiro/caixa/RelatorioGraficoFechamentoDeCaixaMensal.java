/*
 * Fills the compiled Jasper chart GraficoFechamentoDeCaixaMensal.jasper for a date range and shows
 * it in the shared report viewer dialog. As a Hibernate Work, a session calls execute with a live
 * JDBC connection, and the fill runs the report's own query over that connection. The two dates go
 * to the report both as filter parameters and as formatted text for the title. execute stores the
 * full .jasper path in relatorio, and exportar4PDF later builds its output name from that path, so
 * execute or setRelatorio must run before an export.
 */
package com.galrinia.relatorio.grafico.financeiro.caixa;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.relatorio.FormVisualizaRelatorio;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.PathAplicacao;
import com.towel.time.DateUtils;

import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Date;
import java.util.HashMap;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;

import org.hibernate.jdbc.Work;

public class RelatorioGraficoFechamentoDeCaixaMensal implements Work {
    
    /**
     * Full path of the .jasper file, set inside execute; the error messages and the PDF export
     * file name are built from it.
     */
    private String     relatorio;
    /**
     * Start and end of the period; kept as Date for the filter parameters and formatted as
     * dd-MM-yyyy text for display.
     */
    private Date       dataInicio;
    private Date       dataFinal;
    
    public RelatorioGraficoFechamentoDeCaixaMensal(Date dataInicio, Date dataFinal){
        this.dataInicio = dataInicio;
        this.dataFinal = dataFinal;
    }
    //Relatorio gerado utilizando a engina do Jasper Report
    @SuppressWarnings("unchecked")
    public void execute(Connection conection) throws SQLException {
        try {
            String nomeRelatorio = "GraficoFechamentoDeCaixaMensal.jasper";
            String caminhoRelatorio = PathAplicacao.path() + File.separator
                    + "relatorios" + File.separator + "graficos"
                    + File.separator + "financeiro" + File.separator;
            // Reloads the system report parameters before the logo path is read below, so the map
            // gets the current value.
            FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRelatorio();
            relatorio = caminhoRelatorio + nomeRelatorio;
            
            //-- Seta os campos flutuantes do formulário 
            HashMap mapa = new HashMap();
            mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            // The title carries both dates in day-month-year form joined with dashes.
            mapa.put("TITULO", "Gráfico de Fechamento de Caixa por Dia do Mês -  Data "+DateUtils.format(dataInicio, "dd-MM-yyyy")+" até "+DateUtils.format(dataFinal,"dd-MM-yyyy")+"");
            // The Date objects themselves go to the report as filter parameters, while DT_INICIO
            // and DT_FINAL carry the same dates as display text.
            mapa.put("DataFiltroInicial", dataInicio);
            mapa.put("DataFiltroFinal", dataFinal);
            mapa.put("DT_INICIO", DateUtils.format(dataInicio, "dd-MM-yyyy"));
            mapa.put("DT_FINAL", DateUtils.format(dataFinal, "dd-MM-yyyy"));
            mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia());
            // The fill runs the report query over the session's connection with the map as
            // parameters; any failure from here on goes to the catch below.
            JasperPrint jp = JasperFillManager.fillReport(relatorio, mapa, conection);
            // The viewer is a single shared instance; its static title fields are set before the
            // print is loaded and the dialog is shown.
            JDialog janela = FormVisualizaRelatorio.getInstancia();
            FormVisualizaRelatorio.frameInterno.setTitle("Relatório gerado pelo usuário " + FormPrincipal.USUARIO_AUTENTICADO.getUsername());
            FormVisualizaRelatorio.lbTituloRelatorio.setText("Gráfico de Vendas por dia do mês");
            FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);
            ChamarDialog.chamar(janela,true);
        } catch (Exception e) {
            // The user sees the message first, then the error is rethrown as SQLException with its
            // cause so the Hibernate caller knows the work failed.
            MensagemUtil.mensagemGrande("Erro ao executar relatório em -> " + relatorio, "Erro ao processar relatório", JOptionPane.ERROR_MESSAGE);
            throw new SQLException("Erro ao executar relatório em -> " + relatorio, e);
        }
    } // ****  Fim do Metodo 
    public void exportar4PDF(JasperPrint arquivoExportar) {

        try {
            // The output name is the .jasper file name plus ".pdf", for example
            // GraficoFechamentoDeCaixaMensal.jasper.pdf, written under the Temp folder of the
            // application path.
            String nomeArquivo = relatorio == null ? null : new File(relatorio).getName();
            JasperExportManager.exportReportToPdfFile(arquivoExportar, PathAplicacao.path()
                    + File.separator + "Temp" + File.separator + nomeArquivo + ".pdf");
            // Opens the written PDF with the Windows shell start command, which uses the default
            // program for the file.
            Runtime.getRuntime().exec("cmd /c start " + PathAplicacao.path()
                    + File.separator + "Temp" + File.separator + nomeArquivo + ".pdf");
        } catch (Exception ex) {
            // Export errors are shown and printed but not rethrown, so the caller carries on as if
            // nothing happened.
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
