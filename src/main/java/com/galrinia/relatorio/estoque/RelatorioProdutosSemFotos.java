/*
 * Produces the report of products with no stored photo as a Hibernate Work, so the template reads
 * the database through the JDBC connection it receives. execute keeps the template path in
 * relatorio, fills RelatorioDeProdutosSemFoto.jasper with logo and company parameters and opens
 * the report viewer. exportar4PDF saves a given print as a PDF under Temp, named from that
 * template file, and opens it through the Windows shell. It depends on relatorio having been set
 * by execute or setRelatorio.
 */
package com.galrinia.relatorio.estoque;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.relatorio.FormVisualizaRelatorio;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.PathAplicacao;

import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;

import javax.swing.JDialog;

import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;

import org.hibernate.jdbc.Work;

public class RelatorioProdutosSemFotos implements Work{
    
    private String relatorio;

    public void execute(Connection conection) throws SQLException {
        
        try {
            
            String caminhoRelatorio = PathAplicacao.path() + File.separator + "relatorios" + File.separator + "produto" + File.separator;
            // Kept in the field before the fill, so the error message below and any later export
            // use this same path.
            relatorio = caminhoRelatorio +  "RelatorioDeProdutosSemFoto.jasper";
        
            HashMap mapa = new HashMap();
            mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo() );
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca() );
            mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia() );
        
            // Filling from the connection lets the template run its own query, so no data source
            // is built here.
            JasperPrint  jp  = JasperFillManager.fillReport(relatorio, mapa, conection);
            JDialog janela = FormVisualizaRelatorio.getInstancia();
            FormVisualizaRelatorio.frameInterno.setTitle("PRODUTOS SEM FOTOS GRAVADAS - LOJAMAX");
            FormVisualizaRelatorio.lbTituloRelatorio.setText("PRODUTOS SEM FOTOS GRAVADAS - LOJAMAX");
            FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);
            ChamarDialog.chamar(janela,true);
            
        } catch(Exception e) {
             MensagemUtil.mensagemGrande("Erro ao executar relatório em -> " + relatorio, "Erro ao processar relatório", 0);
             // A SQLException is the only checked exception execute can throw, so the failure is
             // wrapped with the original as its cause after the dialog is shown.
             throw new SQLException("Erro ao executar relatório em -> "+relatorio, e);
        }   
        
    }
    
    public void exportar4PDF(JasperPrint arquivoExportar) {
    
        try {
            
           // The extension is not stripped, so the output is RelatorioDeProdutosSemFoto.jasper.pdf
           // in Temp. Any failure here, including an unset relatorio, ends in the message dialog.
           JasperExportManager.exportReportToPdfFile(arquivoExportar, PathAplicacao.path()  +  File.separator + "Temp" + File.separator + new File(relatorio).getName() + ".pdf");
           Runtime.getRuntime().exec("cmd /c start " + PathAplicacao.path() + File.separator + "Temp" + File.separator + new File(relatorio).getName() + ".pdf");
           
        } catch( Exception  ex ) {
            
           MensagemUtil.mensagemGrande("Ocorreu um erro ao exportar o relatório, informar o administrador do sistema\n" + ex.getMessage(), "Erro ao exportar arquivo DANFe da NFe", 0);
           System.out.println( ex.getMessage() );
           
       }  
    }

    public String getRelatorio() {
        return relatorio;
    }

    public void setRelatorio(String relatorio) {
        this.relatorio = relatorio;
    }

}
