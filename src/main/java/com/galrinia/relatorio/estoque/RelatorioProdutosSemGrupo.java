/*
 * Shows the report of products without a group as a Hibernate Work, so the template runs its query
 * on the JDBC connection passed in. execute saves the template path in relatorio, fills
 * RelatorioDeProdutosSemGrupo.jasper with logo and company parameters and opens the report viewer.
 * exportar4PDF writes a given print as a PDF in the Temp folder, named from the template file, and
 * opens it through the Windows shell. relatorio must already be set by execute or setRelatorio.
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

public class RelatorioProdutosSemGrupo implements Work{
    
    private String relatorio;

    public void execute(Connection conection) throws SQLException {
        
        try {
            
            String caminhoRelatorio = PathAplicacao.path() + File.separator + "relatorios" + File.separator + "produto" + File.separator;
            // Assigned before the fill, so the error message and a later export both refer to this
            // template.
            relatorio = caminhoRelatorio +  "RelatorioDeProdutosSemGrupo.jasper";
        
            HashMap mapa = new HashMap();
            mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo() );
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca() );
            mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia() );
        
            // The connection, not a bean list, feeds the report, and the template issues its own
            // query.
            JasperPrint  jp  = JasperFillManager.fillReport(relatorio, mapa, conection);
            JDialog janela = FormVisualizaRelatorio.getInstancia();
            FormVisualizaRelatorio.frameInterno.setTitle("PRODUTOS SEM GRUPO - LOJAMAX");
            FormVisualizaRelatorio.lbTituloRelatorio.setText("PRODUTOS SEM GRUPO - LOJAMAX");
            FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);
            ChamarDialog.chamar(janela,true);
            
        } catch(Exception e) {
             MensagemUtil.mensagemGrande("Erro ao executar relatório em -> " + relatorio, "Erro ao processar relatório", 0);
             // Wrapped in SQLException, the only checked exception the Work contract allows, with
             // the original as cause, after the dialog has been shown.
             throw new SQLException("Erro ao executar relatório em -> "+relatorio, e);
        }
        
    }
    
    public void exportar4PDF(JasperPrint arquivoExportar) {
    
        try {
            
           // The template extension stays in the name, giving
           // RelatorioDeProdutosSemGrupo.jasper.pdf in Temp.
           JasperExportManager.exportReportToPdfFile(arquivoExportar, PathAplicacao.path()  +  File.separator + "Temp" + File.separator + new File(relatorio).getName() + ".pdf");
           // The shell start command opens the file in the program associated with PDF and returns
           // without waiting.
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
