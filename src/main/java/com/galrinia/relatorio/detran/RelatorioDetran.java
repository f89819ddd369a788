/*
 * Runs the compiled RelacaoAdministrativaSolicitacaoPlacas report on the JDBC connection that
 * Hibernate passes to Work.execute, with the month and year given to the constructor, and shows
 * the filled result in the shared report viewer dialog. execute records the report path in
 * relatorio. exportar4PDF reads that field to name the PDF it writes to the Temp folder and opens,
 * so it expects execute or setRelatorio to have run first.
 */
package com.galrinia.relatorio.detran;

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

public class RelatorioDetran implements Work{

    private String relatorio;
    /**
     * Month and year are autoboxed to Long when they are put in the parameter map.
     */
    private long mes;
    private long ano;
    
    public RelatorioDetran(long mes, long ano){
        
        this.mes=mes;
        this.ano=ano;
    }
    
    @Override
    public void execute(Connection conection) throws SQLException {
        
        
        // There is no range check here, so any mes and ano values reach the report.
        try {
            String caminhoRelatorio=PathAplicacao.path()+File.separator+"relatorios"+File.separator+"produto"+File.separator;
            FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRelatorio();
            relatorio=caminhoRelatorio+"RelacaoAdministrativaSolicitacaoPlacas.jasper";
            HashMap mapa = new HashMap();
            mapa.put("LOGO",FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
            mapa.put("LOGO_MARCA",FormPrincipal.EMPRESA.getLogoMarca());
            mapa.put("TITULO","Relação Administrativa de Solicitação de Placas");
            mapa.put("MES",mes);
            mapa.put("ANO",ano);
            mapa.put("NOME_EMPRESA",FormPrincipal.EMPRESA.getNomeFantasia());
            
            // The report's own query runs on this connection, with MES and ANO as parameters.
            JasperPrint jp = JasperFillManager.fillReport(relatorio, mapa,conection);
            JDialog janela=FormVisualizaRelatorio.getInstancia();
            FormVisualizaRelatorio.frameInterno.setTitle("Relatório gerado pelo usuário "+FormPrincipal.USUARIO_AUTENTICADO.getUsername());
            FormVisualizaRelatorio.lbTituloRelatorio.setText("Relatório Administrativo de Solicitação de Placas");
            FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);
            ChamarDialog.chamar(janela,true);
            
        } catch (Exception e) {
            
            // The message shows null if the failure comes before relatorio is set. The error is
            // then rethrown wrapped in an SQLException that keeps its cause.
            MensagemUtil.mensagemGrande("Erro ao executar relatório em -> "+relatorio,"Erro ao processar relatório",0);
            throw  new  SQLException("Erro ao executar relatório em -> "+relatorio,e);
        }
    }

public void exportar4PDF(JasperPrint arquivoExportar){
        
        try {
            
            // The anchored pattern drops only a trailing .jasper, so the output file is
            // RelacaoAdministrativaSolicitacaoPlacas.pdf.
            String nomeArquivo=new File(String.valueOf(relatorio)).getName().replaceFirst("\\.jasper$","");
            JasperExportManager.exportReportToPdfFile(arquivoExportar, PathAplicacao.path()+File.separator+"Temp"+File.separator+nomeArquivo+".pdf");
            // Opens the PDF through the Windows command shell without waiting; if the command
            // cannot be started, the catch below handles it.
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
