/*
 * Produces the general product price list. execute, called by Hibernate with a live connection,
 * fills RelatorioProdutosListaDePrecoSimples.jasper with company and user parameters and opens the
 * result in the shared report viewer. The filled path is saved in relatorio so that exportar4PDF
 * can later write and open a PDF named after it. Failures are shown to the user and rethrown as
 * SQLException.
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

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;

import org.hibernate.jdbc.Work;

public class RelatorioProdutosListaPrecoGeralSQL implements Work {
    
    /**
     * Null until execute or setRelatorio runs.
     */
    private String relatorio;

    public void execute(Connection conection) throws SQLException {
        
        try {
            String nomeRelatorio = "RelatorioProdutosListaDePrecoSimples.jasper";
            String caminhoRelatorio = PathAplicacao.path() + File.separator + "relatorios" + File.separator + "produto" + File.separator;
            // Called before the logo path is read into the map below.
            FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRelatorio();
            relatorio = caminhoRelatorio + nomeRelatorio;
            
            // Keys such as LOGO and TITULO are matched by name to the parameters the report
            // declares; a key the report does not declare is ignored.
            HashMap mapa = new HashMap();
            mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            mapa.put("TITULO", "Lista de Preços de Produtos Geral ");
            mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia());
            mapa.put("RAZEMP", FormPrincipal.EMPRESA.getNomeFantasia());
            mapa.put("CNPJ_EMP", FormPrincipal.EMPRESA.getCnpj());
            mapa.put("TELEFONE_EMP", FormPrincipal.EMPRESA.getTelefone());
            mapa.put("EMAIL_EMP", FormPrincipal.EMPRESA.getEmail());
            mapa.put("USUARIO", FormPrincipal.USUARIO_AUTENTICADO.getFuncionario().getNomeFantasia());

            // The compiled file is read from the path above, and its query runs on the connection
            // passed in.
            JasperPrint jp = JasperFillManager.fillReport(relatorio, mapa, conection);

            // getInstancia is called again a few lines below; only the static frame title and
            // label are set in between.
            JDialog janela = FormVisualizaRelatorio.getInstancia();
            FormVisualizaRelatorio.frameInterno.setTitle("Relatório gerado pelo usuário " + FormPrincipal.USUARIO_AUTENTICADO.getUsername());
            FormVisualizaRelatorio.lbTituloRelatorio.setText("Lista de Preços de Produtos Geral");
            FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);

            ChamarDialog.chamar(janela, true);
            
        } catch (Exception e) {
            // The path in the message is null if the exception came before relatorio was assigned.
            MensagemUtil.mensagemGrande("Erro ao executar relatório em -> " + relatorio,"Erro ao processar relatório",JOptionPane.ERROR_MESSAGE);
            // Rethrown as SQLException with the original as cause, matching the Work signature.
            throw new SQLException("Erro ao executar relatório em -> " + relatorio,e);
        }
    }

    
    
    public void exportar4PDF(JasperPrint arquivoExportar) {
        try {
            // Writes to Temp under the application path as
            // RelatorioProdutosListaDePrecoSimples.jasper.pdf and then starts it with cmd; execute
            // does not keep its print, so the caller must supply one.
            net.sf.jasperreports.engine.JasperExportManager.exportReportToPdfFile(arquivoExportar, PathAplicacao.path() + File.separator+"Temp"+File.separator + new File(relatorio).getName()+".pdf");
            Runtime.getRuntime().exec("cmd /c start "+PathAplicacao.path() + File.separator+"Temp"+File.separator + new File(relatorio).getName()+".pdf");
        } catch (Exception ex) {
            // Export errors stay here, as a message box and a console line, with no rethrow.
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
