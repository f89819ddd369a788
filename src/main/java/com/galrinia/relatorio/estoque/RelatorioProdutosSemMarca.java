/*
 * Shows the report of products without a brand as a Hibernate Work, so the template queries the
 * database over the JDBC connection it is given. execute keeps the template path in relatorio,
 * fills RelatorioDeProdutosSemMarca.jasper with logo and company parameters and opens the report
 * viewer. exportar4PDF saves a given print as a PDF in the Temp folder, named from the template
 * file without its extension, and opens it through the Windows shell. relatorio must already be
 * set by execute or setRelatorio.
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

public class RelatorioProdutosSemMarca implements Work{
    
    private String relatorio;

    public void execute(Connection conection) throws SQLException {
        
        try {
            
            String caminhoRelatorio = PathAplicacao.path() + File.separator + "relatorios" + File.separator + "produto" + File.separator;
            // Set before the fill, so the error message and a later export use this path.
            relatorio = caminhoRelatorio +  "RelatorioDeProdutosSemMarca.jasper";
        
            HashMap mapa = new HashMap();
            mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo() );
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca() );
            mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia() );
        
            // The template fetches its own rows over this connection, so no data source is needed
            // here.
            JasperPrint  jp  = JasperFillManager.fillReport(relatorio, mapa, conection);
            JDialog janela = FormVisualizaRelatorio.getInstancia();
            FormVisualizaRelatorio.frameInterno.setTitle("PRODUTOS SEM MARCA - LOJAMAX");
            FormVisualizaRelatorio.lbTituloRelatorio.setText("PRODUTOS SEM MARCA - LOJAMAX");
            FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);
            ChamarDialog.chamar(janela,true);
            
        } catch(Exception e) {
             MensagemUtil.mensagemGrande("Erro ao executar relatório em -> " + relatorio, "Erro ao processar relatório", 0);
             // SQLException is the only checked exception execute may throw, so the failure is
             // wrapped in one, with the original as cause, after the dialog.
             throw new SQLException("Erro ao executar relatório em -> "+relatorio, e);
        }
        
    }
    
    public void exportar4PDF(JasperPrint arquivoExportar) {
    
        try {
            
           // Drops the template extension, so the export is named RelatorioDeProdutosSemMarca.pdf
           // rather than carrying .jasper in the name.
           String nomeArquivo = new File(relatorio).getName().replace(".jasper", "");
           JasperExportManager.exportReportToPdfFile(arquivoExportar, PathAplicacao.path()  +  File.separator + "Temp" + File.separator + nomeArquivo + ".pdf");
           // Opens the saved file through the Windows shell in the program associated with PDF,
           // without waiting for it.
           Runtime.getRuntime().exec("cmd /c start " + PathAplicacao.path() + File.separator + "Temp" + File.separator + nomeArquivo + ".pdf");
           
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
