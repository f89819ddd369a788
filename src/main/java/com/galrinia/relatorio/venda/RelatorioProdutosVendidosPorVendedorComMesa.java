/*
 * Fills the sales-by-seller report with percentages and table information for a date range and
 * shows it in the report viewer. Hibernate calls execute with a JDBC connection. When both dates
 * are set, execute reloads the report settings, builds the parameter map, fills the report on that
 * connection and opens the viewer. If either date is missing, it only shows a message. The report
 * path is kept in relatorio, where exportar4PDF reads it to name the PDF.
 */
package com.galrinia.relatorio.venda;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.relatorio.FormVisualizaRelatorio;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.PathAplicacao;

import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Date;
import java.util.HashMap;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;

import org.hibernate.jdbc.Work;

public class RelatorioProdutosVendidosPorVendedorComMesa implements Work{
    
    /**
     * Full path of the .jasper file, set by execute only when both dates are present. It is read
     * by exportar4PDF and by the error message.
     */
    private String relatorio;
    private final Date dataInicio;
    private final Date dataFinal;

    public RelatorioProdutosVendidosPorVendedorComMesa(Date dataInicio, Date dataFinal) {
        this.dataInicio = dataInicio;
        this.dataFinal = dataFinal;
    }

    @Override
    public void execute(Connection conection) throws SQLException {
        
        try{
            // If either date is null, the user is asked for the dates and execute returns without
            // filling anything or throwing.
            if(dataInicio != null & dataFinal != null){

                String nomeRelatorio = "RelatorioDeProdutosVendidosPorVendedorPagamentoPorcentagemComMesa.jasper";
                // This report lives under relatorios and venda below the application path, with a
                // trailing separator.
                String caminhoRelatorio = PathAplicacao.path() + File.separator + "relatorios" + File.separator + "venda" + File.separator; 

                // Report settings are reloaded before the logo path is read from the same object a
                // few lines below.
                FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRelatorio();

                relatorio = caminhoRelatorio + nomeRelatorio;

                HashMap mapa = new HashMap();
                mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
                mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());

                // TITULO is the heading inside the report. The viewer label below is set
                // separately, to the same text.
                mapa.put("TITULO", "Relatório de Produtos Vendidos por Vendedor com % e Mesa");
                // The dates are passed as Date objects only, with no formatted text copies.
                mapa.put("DATA_INICIAL", dataInicio);
                mapa.put("DATA_FINAL", dataFinal);

                // NOME_EMPRESA and RAZEMP both receive the trade name.
                mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia());
                mapa.put("RAZEMP", FormPrincipal.EMPRESA.getNomeFantasia());
                // The authenticated user's login name goes into the report and is also used in the
                // viewer title below.
                mapa.put("USUARIO", FormPrincipal.USUARIO_AUTENTICADO.getUsername());

                JasperPrint jp = JasperFillManager.fillReport(relatorio, mapa, conection);  
                JDialog janela = FormVisualizaRelatorio.getInstancia();
                FormVisualizaRelatorio.frameInterno.setTitle("Relatório gerado pelo usuário " + FormPrincipal.USUARIO_AUTENTICADO.getUsername());
                FormVisualizaRelatorio.lbTituloRelatorio.setText("Relatório de Produtos Vendidos por Vendedor com % e Mesa");
                FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);

                ChamarDialog.chamar(janela, true);
            }else{
                MensagemUtil.mensagemGrande("Informe as datas de filtro para o relatório");
            }

        }catch(JRException e){
            // Only a JRException raised while filling is caught here. It is shown with its message
            // and rethrown as an SQLException that keeps the cause, and any other exception leaves
            // execute unchanged.
            MensagemUtil.mensagemGrande("Erro ao executar relatório\n" + relatorio + "\n" + e.getMessage());
            throw new SQLException("Erro ao executar relatório em -> " + relatorio, e);
        }
           
    }
    
    public void exportar4PDF(JasperPrint arquivoExportar){
        try{
            // The PDF is written to Temp under the application path as the .jasper file name plus
            // .pdf. A null relatorio throws inside new File and is handled by the catch.
            JasperExportManager.exportReportToPdfFile(arquivoExportar,PathAplicacao.path() + File.separator + "Temp" + File.separator + new File(relatorio).getName() + ".pdf");
            // Windows opens the written file through cmd /c start, using the program associated
            // with PDF.
            Runtime.getRuntime().exec("cmd /c start " + PathAplicacao.path() + File.separator + "Temp" + File.separator + new File(relatorio).getName() + ".pdf");
        }catch(Exception ex){
            // Errors are reported to the user and printed, and the method then returns normally.
            MensagemUtil.mensagemGrande("Ocorreu um erro ao exportar o relatório, informar o administrador do sistema\n" + ex.getMessage(), "Erro ao exportar arquivo DANFe da NFe", JOptionPane.ERROR_MESSAGE);
            System.out.println(ex.getMessage());
        }
    }

    public String getRelatorio() {
        return relatorio;
    }

    public void setRelatorio(String relatorio) {
        this.relatorio = relatorio;
    }
    

}
