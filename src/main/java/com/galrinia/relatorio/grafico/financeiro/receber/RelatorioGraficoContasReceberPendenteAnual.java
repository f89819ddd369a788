/*
 * Builds the yearly chart of pending receivables and shows it in the shared chart viewer. execute
 * runs as a Hibernate Work on the given connection, validates the year, fills
 * GraficoContasReceberPendentesMensalAnual.jasper with company and year parameters, loads the
 * print into FormVisualizaGrafico and opens the dialog. exportar4PDF reads the report path that
 * execute stores in relatorio, so it relies on execute or setRelatorio running first.
 */
package com.galrinia.relatorio.grafico.financeiro.receber;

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

public class RelatorioGraficoContasReceberPendenteAnual implements Work{
    
    /**
     * Set by execute on each run and read by exportar4PDF and the error messages; it stays null
     * until execute or setRelatorio assigns it.
     */
    private String relatorio;

    /**
     * No setter exists, so the empty constructor leaves this null and execute then only shows the
     * invalid-year message.
     */
    private String ano;

    
    public RelatorioGraficoContasReceberPendenteAnual() {
    }

    public RelatorioGraficoContasReceberPendenteAnual(String ano) {
        this.ano = ano;
    }

    
    @Override
    public void execute(Connection conection) throws SQLException {
        // Null, empty and whitespace-only years stop here. Any other text reaches the report
        // unchecked.
        if(StringUtils.isNotBlank(ano)) {
                            try{
                                // If PathAplicacao.path() throws before the next assignment, the
                                // catch reports the previous relatorio, or null on a first run.
                                String caminhoRelatorio = PathAplicacao.path() + File.separator + "Relatorios"
                                        + File.separator + "graficos"
                                        + File.separator + "financeiro"
                                        + File.separator;

                                // The chart file name differs from the class name, so renaming the
                                // .jasper file means changing this literal.
                                relatorio = caminhoRelatorio + "GraficoContasReceberPendentesMensalAnual.jasper";

                                //Os paramentros devem ser enviados em um Map 
                                HashMap mapa = new HashMap();
                                // Keys must equal the parameter names inside the compiled report,
                                // because JasperReports matches parameters by name.
                                mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
                                mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
                                mapa.put("ANO", ano);
                                mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia());
                                
                                //Cria o objeto JasperPrint com as informações necessárias 
                                JasperPrint jp = JasperFillManager.fillReport(relatorio, mapa, conection);

                                //Instancia a classe que visualiza o relatório
                                JDialog janela = FormVisualizaGrafico.getInstancia();
                                // The titles are set on static members of the viewer before
                                // chamarRelatorio, so they persist until another report sets its
                                // own.
                                FormVisualizaGrafico.frameInterno.setTitle("Gráfico de Contas a Receber Pendente - Anual");
                                FormVisualizaGrafico.lbTituloRelatorio.setText("Gráfico de Contas a Receber Pendente - Anual");
                                FormVisualizaGrafico.getInstancia().chamarRelatorio(jp);                                

                                //Chama a Janel que visualiza o relatório
                                ChamarDialog.chamar(janela, true);
                                
                            } catch(Exception e){
                                // Work.execute can only throw SQLException, so other failures are
                                // wrapped with their cause after the user has been told.
                                MensagemUtil.mensagemGrande("Erro ao executar relatório em -> " + relatorio, "Erro ao processar relatório", JOptionPane.ERROR_MESSAGE);
                                throw new SQLException("Erro ao executar relatório em -> " + relatorio, e);
                            }
        }else{
            // The method returns normally here, so the caller cannot tell this path from a
            // successful one except by the message.
            MensagemUtil.mensagemGrande("<html><h1>Ano com valor inválido</h1></html>");
        }
    }
    
    /**
     * Writes the PDF into the Temp folder and opens it with cmd start. removeEnd strips only a
     * trailing .jasper: GraficoContasReceberPendentesMensalAnual.jasper gives
     * GraficoContasReceberPendentesMensalAnual.pdf, while a path set to x.jrxml gives x.jrxml.pdf.
     */
    public void exportar4PDF(JasperPrint arquivoExportar) {
        try {
                JasperExportManager.exportReportToPdfFile(arquivoExportar, 
                                                            PathAplicacao.path() + File.separator + 
                                                            "Temp" + File.separator + 
                                                            StringUtils.removeEnd(new File(relatorio).getName(), ".jasper") + ".pdf");
                // The name must be built the same way as above, or cmd would try to open a file
                // that was never written.
                Runtime.getRuntime().exec("cmd /c start " + PathAplicacao.path() + File.separator + 
                                                            "Temp" + File.separator  + 
                                                            StringUtils.removeEnd(new File(relatorio).getName(), ".jasper") + ".pdf");
            } catch (Exception ex) {
                // Nothing is rethrown. A null relatorio makes new File throw NullPointerException,
                // which also lands here.
                MensagemUtil.mensagemGrande("Ocorreu um erro ao exportar o relatório, informar o administrador do sistema\n" + ex.getMessage(), "Erro ao exportar arquivo DANFe da NFe", JOptionPane.ERROR_MESSAGE);
                System.out.println(ex.getMessage());
            }
    }

    public String getRelatorio() {
        return relatorio;
    }

    /**
     * execute replaces this value on its next run.
     */
    public void setRelatorio(String relatorio) {
        this.relatorio = relatorio;
    }
    
}
