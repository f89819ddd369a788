/*
 * Runs the compiled RelatorioProdutosVendidosTop report on the JDBC connection that Hibernate
 * passes to Work.execute, with the day count and limit as report parameters, and shows the filled
 * result in the shared report viewer dialog. The constructor fixes dias and limite. execute stores
 * the report path in relatorio, and exportar4PDF later reads that field to name its PDF, so
 * execute must run before an export for that name to match the report.
 */
package com.galrinia.relatorio.cadastro;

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
import javax.swing.JOptionPane;

import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;

import org.hibernate.jdbc.Work;

public class RelatorioProdutosTopLimte implements Work{

    /**
     * Full path of the .jasper file; null until execute sets it or setRelatorio is called.
     */
    private String relatorio;
    
    private int dias=0;
    private int limite=0;
    
    public RelatorioProdutosTopLimte(int dias, int limite){
        this.dias=dias;
        this.limite=limite;
        
    }
    
    @Override
    public void execute(Connection conection) throws SQLException {
         
        // A zero or negative day count only shows a message; limite is passed on without any
        // check.
        if(dias>0){
            
        try {
            
            
            String nomeRelatorio="RelatorioProdutosVendidosTop.jasper";
            String caminhoRelatorio=PathAplicacao.path()+File.separator+"relatorios"+File.separator+"produto"+File.separator;
            // Loads the report settings first, so the logo path read below is current.
            FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRelatorio();
            relatorio=caminhoRelatorio+nomeRelatorio;
    
            HashMap mapa = new HashMap();
            mapa.put("LOGO",FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
            mapa.put("NOME_EMPRESA",FormPrincipal.EMPRESA.getNomeFantasia());
            mapa.put("DIAS",dias);
            mapa.put("LIMITE",limite);
            mapa.put("LOGO_MARCA",FormPrincipal.EMPRESA.getLogoMarca());
            mapa.put("TITULO","Relatório de produtos Top do Sistema");
            
            // The compiled report runs its own query on this connection, with DIAS and LIMITE
            // available as parameters.
            JasperPrint jp = JasperFillManager.fillReport(relatorio, mapa,conection);
            
            JDialog janela=FormVisualizaRelatorio.getInstancia();
            FormVisualizaRelatorio.frameInterno.setTitle("Relatório gerado pelo usuário "+FormPrincipal.USUARIO_AUTENTICADO.getUsername());
            FormVisualizaRelatorio.lbTituloRelatorio.setText("Relatório de Produtos Top do Sistema ]");
            FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);
            ChamarDialog.chamar(janela,true);
            
        } catch (Exception e) {
           
            // If the failure comes before relatorio is set, the message shows null or the path
            // from an earlier run. After the message, the error is rethrown as an SQLException
            // with its cause, the only checked type execute may throw.
            MensagemUtil.mensagemGrande("Erro ao executar relatório em -> "+relatorio,"Erro ao processar relatório",0);
            throw  new  SQLException("Erro ao executar relatório em -> "+relatorio,e);
        }
        }else{
            
            MensagemUtil.mensagemGrande("Informe uma quantidade de dias maior que ZERO");
        }
    }
     
    
            
    
    public void exportar4PDF(JasperPrint arquivoExportar){
        
        try {
            
            // The .jasper suffix is kept, so the PDF is
            // Temp/RelatorioProdutosVendidosTop.jasper.pdf under the application path; a null
            // relatorio gives null.pdf.
            String nomeArquivo=new File(String.valueOf(relatorio)).getName();
            JasperExportManager.exportReportToPdfFile(arquivoExportar, PathAplicacao.path()+File.separator+"Temp"+File.separator+nomeArquivo+".pdf");
            // Has the Windows command shell open the PDF with its associated program; exec does
            // not wait for it to finish.
            Runtime.getRuntime().exec("cmd /c start "+PathAplicacao.path() + File.separator + "Temp" + File.separator + nomeArquivo + ".pdf");
            
            
        } catch (Exception ex) {
            MensagemUtil.mensagemGrande("Ocorreu um erro ao exportar o relatório, informar o administrador do sistema\n"+ex.getMessage(),"Erro ao exportar arquivo DANFe da NFe",JOptionPane.ERROR_MESSAGE);
            System.out.println(ex.getMessage());
        }
        
      
        
    }
    

    /**
     * @return the relatorio
     */
    public String getRelatorio() {
        return relatorio;
    }

    /**
     * @param relatorio the relatorio to set
     */
    public void setRelatorio(String relatorio) {
        this.relatorio = relatorio;
    }   
    
}
