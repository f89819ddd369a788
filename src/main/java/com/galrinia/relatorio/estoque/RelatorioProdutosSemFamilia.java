/*
 * Runs the report of products without a family as a Hibernate Work, so the template queries the
 * database through the JDBC connection it is handed. execute records the template path in
 * relatorio, fills RelatorioDeProdutosSemFamilia.jasper with logo and company parameters and opens
 * the report viewer. exportar4PDF writes a given print to a PDF in the Temp folder, named after
 * the template file, and opens it through the Windows shell. It needs relatorio to have been set
 * first by execute or setRelatorio.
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

public class RelatorioProdutosSemFamilia implements Work{

    private String relatorio;
    
    @Override
    public void execute(Connection conection) throws SQLException {
        
        try {
            
            String caminhoRelatorio = PathAplicacao.path() + File.separator + "relatorios" + File.separator + "produto" + File.separator;
            // Stored in the field before the fill, so both the error message and a later export
            // see this path.
            relatorio = caminhoRelatorio +  "RelatorioDeProdutosSemFamilia.jasper";
            
            HashMap mapa = new HashMap();
            mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo() );
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca() );
            mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia() );
        
            // The template pulls its own rows through the connection, so no data source is built
            // here.
            JasperPrint  jp  = JasperFillManager.fillReport(relatorio, mapa, conection);
            JDialog janela = FormVisualizaRelatorio.getInstancia();
            FormVisualizaRelatorio.frameInterno.setTitle("PRODUTOS SEM FAMÍLIA - LOJAMAX");
            FormVisualizaRelatorio.lbTituloRelatorio.setText("PRODUTOS SEM FAMÍLIA - LOJAMAX");
            FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);
            ChamarDialog.chamar(janela,true);
                    
        } catch(Exception e) {
             MensagemUtil.mensagemGrande("Erro ao executar relatório em -> " + relatorio, "Erro ao processar relatório", 0);
             // Rethrown as SQLException, the only checked exception execute may throw, keeping the
             // original as its cause after the message dialog.
             throw new SQLException("Erro ao executar relatório em -> "+relatorio, e);
        }
        
    }
        
        public void exportar4PDF(JasperPrint arquivoExportar) {
        
        try {
 
            // The name keeps the template extension, so the file becomes
            // RelatorioDeProdutosSemFamilia.jasper.pdf in Temp.
            JasperExportManager.exportReportToPdfFile(arquivoExportar, PathAplicacao.path()  +  File.separator + "Temp" + File.separator + new File(relatorio).getName() + ".pdf");
            // cmd /c start hands the file to the Windows shell, which opens it in the program
            // associated with PDF. The process is not waited on.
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
