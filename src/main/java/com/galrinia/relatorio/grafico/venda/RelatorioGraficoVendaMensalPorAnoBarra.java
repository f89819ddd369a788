/*
 * Builds a bar chart of all monthly sales for one year and shows it in the shared chart viewer.
 * execute runs as a Hibernate Work: it checks the year, calls ProcessandoRotina.exibir, fills
 * GraficoVendaMensalPorAnoBarra.jasper with company and year parameters on the given connection,
 * then loads the print into FormVisualizaGrafico and opens the dialog. exportar4PDF builds its
 * file name from the relatorio path saved by execute.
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
import javax.swing.JOptionPane;

import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.jdbc.Work;

public class RelatorioGraficoVendaMensalPorAnoBarra implements Work{

    /**
     * Set on each execute and used by exportar4PDF and the error message, so it is null until
     * execute or setRelatorio runs.
     */
    private String relatorio;
    /**
     * There is no setter. An instance from the empty constructor always fails the year check.
     */
    private String ano;

    /**
     * Construtor vazio
     */
    public RelatorioGraficoVendaMensalPorAnoBarra() {
    }
    
    /**
     * Atribui alguns valores
     * @param ano
     */
    public RelatorioGraficoVendaMensalPorAnoBarra(String ano) {
        this.ano = ano;
    }

    @Override
    public void execute(Connection conection) throws SQLException {

        // isNotBlank refuses null, "" and whitespace; any other text, numeric or not, is passed to
        // the report.
        if(StringUtils.isNotBlank(ano)){
            // This call is outside the try, so an exception from it propagates directly rather
            // than being wrapped in SQLException.
            ProcessandoRotina.exibir();
            try{
                // If path() throws, relatorio is not updated, and the catch message names the
                // previous path or null.
                String caminhoRelatorio = PathAplicacao.path() + File.separator + "Relatorios"
                        + File.separator + "graficos"
                        + File.separator + "venda"
                        + File.separator;

                relatorio = caminhoRelatorio + "GraficoVendaMensalPorAnoBarra.jasper";

                //Os paramentros devem ser enviados em um Map 
                HashMap mapa = new HashMap();
                // Parameters are matched by key against the compiled report, so these names must
                // stay in step with it.
                mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
                mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
                mapa.put("ANO", ano);
                // The year is appended to the company name, so for a trading name N and ano "A"
                // the parameter becomes "N Gráfico Ano A".
                mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia() + " Gráfico Ano " + ano);

                //Cria o objeto JasperPrint com as informações necessárias 
                JasperPrint jp = JasperFillManager.fillReport(relatorio, mapa, conection);

                //Instancia a classe que visualiza o relatório
                JDialog janela = FormVisualizaGrafico.getInstancia();
                // The titles are set on static components before loading the print, and remain
                // until the next report overwrites them.
                FormVisualizaGrafico.frameInterno.setTitle("Gráfico de Vendas Mensal por Ano - Barras");
                FormVisualizaGrafico.lbTituloRelatorio.setText("Gráfico de Vendas Mensal por Ano - Barras");
                FormVisualizaGrafico.getInstancia().chamarRelatorio(jp);

                //Chama a Janel que visualiza o relatório
                ChamarDialog.chamar(janela, true);

            } catch(Exception e){
                // Work.execute may only throw SQLException, so other failures are wrapped, with
                // their cause, after the message.
                MensagemUtil.mensagemGrande("Erro ao executar relatório em -> " + relatorio);
                throw new SQLException("Erro ao executar relatório em -> " + relatorio, e);
            }
        }else{
            // The method returns normally after this message, so the caller sees no failure.
            MensagemUtil.mensagemGrande("Mês/Ano com valor inválido");
        }
    }

    /**
     * Exporta o relatório para o formato em PDF
     * @param arquivoExportar - jasperPrint exportado
     */
    public void exportar4PDF(JasperPrint arquivoExportar) {
        try {
                // The PDF goes to the Temp folder named after the full report file, e.g.
                // GraficoVendaMensalPorAnoBarra.jasper.pdf. A null relatorio throws
                // NullPointerException in new File and is caught below.
                JasperExportManager.exportReportToPdfFile(arquivoExportar, 
                                                            PathAplicacao.path() + File.separator + 
                                                            "Temp" + File.separator + 
                                                            new File(relatorio).getName() + ".pdf");
                // Opened through the Windows cmd start command. exec does not wait, and launch
                // failures raise IOException.
                Runtime.getRuntime().exec("cmd /c start " + PathAplicacao.path() + File.separator + 
                                                            "Temp" + File.separator  + 
                                                            new File(relatorio).getName() + ".pdf");
            } catch (Exception ex) {
                // Errors are only shown and printed, never passed to the caller.
                MensagemUtil.mensagemGrande("Ocorreu um erro ao exportar o relatório, informar o administrador do sistema\n" + ex.getMessage(), "Erro ao exportar arquivo DANFe da NFe", JOptionPane.ERROR_MESSAGE);
                System.out.println(ex.getMessage());
            }
    }

    public String getRelatorio() {
        return relatorio;
    }
    /**
     * The next execute call overwrites this value.
     */
    public void setRelatorio(String relatorio) {
        this.relatorio = relatorio;
    }
    
}
