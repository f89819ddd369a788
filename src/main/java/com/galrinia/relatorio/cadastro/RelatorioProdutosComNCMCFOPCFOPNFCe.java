/*
 * Fills and displays the product report with NCM, CFOP and NFC-e CFOP, run as a Hibernate Work so
 * that execute gets the session's JDBC connection. execute reads the report settings, builds the
 * parameter map, fills the .jasper file under relatorios/produto, loads the print into the shared
 * viewer dialog and shows it. The field relatorio carries the filled path from execute to
 * exportar4PDF.
 */
package com.galrinia.relatorio.cadastro;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.relatorio.FormVisualizaRelatorio;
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

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;

import org.hibernate.jdbc.Work;

public class RelatorioProdutosComNCMCFOPCFOPNFCe implements Work {
    
    /**
     * Path of the last filled report; setRelatorio can supply it when exportar4PDF is used without
     * execute.
     */
    private String relatorio;

    public void execute(Connection conection) throws SQLException {
        
        try {
            // Called before any path is built; the catch is the only place here that calls
            // ProcessandoRotina.fechar.
            ProcessandoRotina.exibir();
            String nomeRelatorio = "RelatorioDeProdutosSimplificadoComNCMCFOPVENDACFOPNFCE.jasper";
            String caminhoRelatorio = PathAplicacao.path() + File.separator + "relatorios" + File.separator + "produto" + File.separator;
            FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRelatorio();
            relatorio = caminhoRelatorio + nomeRelatorio;
            
            HashMap mapa = new HashMap();
            mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            // The same text goes to the viewer label further down, so change both together.
            mapa.put("TITULO", "Relatório de Produtos com NCM, CFOP e CFOP de NFC-e");
            mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia());
            mapa.put("RAZEMP", FormPrincipal.EMPRESA.getNomeFantasia());
            mapa.put("CNPJ_EMP", FormPrincipal.EMPRESA.getCnpj());
            mapa.put("TELEFONE_EMP", FormPrincipal.EMPRESA.getTelefone());
            mapa.put("EMAIL_EMP", FormPrincipal.EMPRESA.getEmail());
            mapa.put("USUARIO", FormPrincipal.USUARIO_AUTENTICADO.getFuncionario().getNomeFantasia());

            // fillReport reads the .jasper file from disk, so it must exist in the
            // relatorios/produto folder under the application path.
            JasperPrint jp = JasperFillManager.fillReport(relatorio, mapa, conection);

            JDialog janela = FormVisualizaRelatorio.getInstancia();
            FormVisualizaRelatorio.frameInterno.setTitle("Relatório gerado pelo usuário " + FormPrincipal.USUARIO_AUTENTICADO.getUsername());
            FormVisualizaRelatorio.lbTituloRelatorio.setText("Relatório de Produtos com NCM, CFOP e CFOP de NFC-e");
            FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);

            ChamarDialog.chamar(janela, true);
            
        } catch (Exception e) {
            ProcessandoRotina.fechar();
            // If the failure happened before relatorio was assigned, the path part of this message
            // is null.
            MensagemUtil.mensagemGrande("Erro ao executar relatório em -> " + relatorio,"Erro ao processar relatório",JOptionPane.ERROR_MESSAGE);
            // Wrapping keeps the original exception as the cause for whoever called doWork.
            throw new SQLException("Erro ao executar relatório em -> " + relatorio,e);
        }
    }

    
    
    public void exportar4PDF(JasperPrint arquivoExportar) {
        try {
            // The PDF name is the .jasper file name with .pdf appended, e.g.
            // RelatorioDeProdutosSimplificadoComNCMCFOPVENDACFOPNFCE.jasper.pdf in Temp, and cmd
            // /c start then opens it, which relies on the Windows shell.
            net.sf.jasperreports.engine.JasperExportManager.exportReportToPdfFile(arquivoExportar, PathAplicacao.path() + File.separator+ "Temp" + File.separator + new File(relatorio).getName() + ".pdf");
            Runtime.getRuntime().exec("cmd /c start " + PathAplicacao.path() + File.separator + "Temp" + File.separator + new File(relatorio).getName() + ".pdf");
        } catch (Exception ex) {
            // Failures end here, including one from a null relatorio: they are shown in a dialog
            // and printed, never rethrown.
            MensagemUtil.mensagemGrande("Ocorreu um erro ao exportar o relatório, informar o administrador do sistema\n" + ex.getMessage(),"Erro ao exportar arquivo DANFe da NFe", JOptionPane.ERROR_MESSAGE);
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
