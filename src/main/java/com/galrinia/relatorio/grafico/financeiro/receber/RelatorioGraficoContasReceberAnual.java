/*
 * Builds the yearly accounts-receivable chart and shows it in the shared chart viewer. As a
 * Hibernate Work, execute receives a JDBC connection, checks the year, fills the compiled
 * GraficoContasReceberAnual.jasper with company and year parameters, passes the print to
 * FormVisualizaGrafico and opens its dialog. The report path is kept in the relatorio field, which
 * exportar4PDF reads later, so export depends on execute or setRelatorio having set it first.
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

public class RelatorioGraficoContasReceberAnual implements Work{

    /**
     * Full path of the .jasper file. execute rewrites it on every run, and exportar4PDF and both
     * error messages read it, so it is null until execute or setRelatorio runs.
     */
    private String relatorio;

    /**
     * Only the second constructor sets this, and there is no setter, so an instance built with the
     * empty constructor always takes the invalid-year branch.
     */
    private String ano;


    public RelatorioGraficoContasReceberAnual() {
    }
    
    public RelatorioGraficoContasReceberAnual(String ano) {
        this.ano = ano;
    }

    
    @Override
    public void execute(Connection conection) throws SQLException {
        // isNotBlank rejects null, "" and whitespace such as "  "; any other text, even
        // non-numeric, goes on to the report.
        if(StringUtils.isNotBlank(ano)) {
                            try{
                                // The path is rebuilt on each call. If PathAplicacao.path()
                                // throws, relatorio keeps its earlier value or null, and the catch
                                // message shows that value.
                                String caminhoRelatorio = PathAplicacao.path() + File.separator + "Relatorios"
                                        + File.separator + "graficos"
                                        + File.separator + "financeiro"
                                        + File.separator;

                                relatorio = caminhoRelatorio + "GraficoContasReceberAnual.jasper";

                                //Os paramentros devem ser enviados em um Map 
                                HashMap mapa = new HashMap();
                                // JasperReports looks parameters up by key, so these keys must
                                // match the names declared in the compiled report.
                                mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
                                mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
                                // ANO is passed as the caller's String, not as a number.
                                mapa.put("ANO", ano);
                                mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia());
                                
                                //Cria o objeto JasperPrint com as informações necessárias 
                                JasperPrint jp = JasperFillManager.fillReport(relatorio, mapa, conection);

                                //Instancia a classe que visualiza o relatório
                                JDialog janela = FormVisualizaGrafico.getInstancia();
                                // The titles go on static components of the viewer before the
                                // print is loaded, so they stay until some other report changes
                                // them.
                                FormVisualizaGrafico.frameInterno.setTitle("Gráfico de Contas a Receber - Anual");
                                FormVisualizaGrafico.lbTituloRelatorio.setText("Gráfico de Contas a Receber - Anual");
                                FormVisualizaGrafico.getInstancia().chamarRelatorio(jp);                                

                                //Chama a Janel que visualiza o relatório
                                ChamarDialog.chamar(janela, true);
                                
                            } catch(Exception e){
                                // The user sees the dialog first. The exception is then wrapped
                                // because Work.execute may only throw SQLException, so JRException
                                // and runtime errors still reach the caller with their cause kept.
                                MensagemUtil.mensagemGrande("Erro ao executar relatório em -> " + relatorio, "Erro ao processar relatório", JOptionPane.ERROR_MESSAGE);
                                throw new SQLException("Erro ao executar relatório em -> " + relatorio, e);
                            }
        }else{
            // A blank year only shows a message and returns normally, so the caller gets neither
            // an exception nor a report.
            MensagemUtil.mensagemGrande("<html><h1>Ano com valor inválido</h1></html>");
        }
    }
    
    /**
     * Writes the print into the Temp folder under the application path and opens it through the
     * Windows cmd start command. The PDF name keeps the full report file name, e.g.
     * GraficoContasReceberAnual.jasper becomes GraficoContasReceberAnual.jasper.pdf.
     */
    public void exportar4PDF(JasperPrint arquivoExportar) {
        try {
                JasperExportManager.exportReportToPdfFile(arquivoExportar, 
                                                            PathAplicacao.path() + File.separator + 
                                                            "Temp" + File.separator + 
                                                            new File(relatorio).getName() + ".pdf");
                // exec returns without waiting for the PDF viewer. A failure to launch cmd throws
                // IOException, which the catch below handles.
                Runtime.getRuntime().exec("cmd /c start " + PathAplicacao.path() + File.separator + 
                                                            "Temp" + File.separator  + 
                                                            new File(relatorio).getName() + ".pdf");
            } catch (Exception ex) {
                // Errors are not rethrown, so this dialog and the console line are the only trace.
                // Calling export before execute ends here, because new File(null) throws
                // NullPointerException.
                MensagemUtil.mensagemGrande("Ocorreu um erro ao exportar o relatório, informar o administrador do sistema\n" + ex.getMessage(), "Erro ao exportar arquivo DANFe da NFe", JOptionPane.ERROR_MESSAGE);
                System.out.println(ex.getMessage());
            }
    }

    public String getRelatorio() {
        return relatorio;
    }

    /**
     * The next execute call overwrites this, so a path set here only lasts until then.
     */
    public void setRelatorio(String relatorio) {
        this.relatorio = relatorio;
    }
    
}
