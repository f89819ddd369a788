/*
 * Fills the compiled JasperReports template ContasReceberPendentes.jasper over the JDBC connection
 * that Hibernate hands to this Work and shows the result in the report viewer dialog. execute
 * builds the template path, stores it in relatorio, passes company, logo, title and user values as
 * report parameters, fills the report and opens the viewer. exportar4PDF uses the stored path to
 * name its PDF, so execute or setRelatorio must run before it.
 */
package com.galrinia.relatorio.financeiro.receber;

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

import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;

import org.hibernate.jdbc.Work;

public class RelatorioContasReceberPendentes implements Work {

    /**
     * Full path of the .jasper template. It stays null until execute or setRelatorio assigns it.
     */
    private String relatorio;
    /**
     * Any failure below is shown to the user and then rethrown as SQLException, the only checked
     * exception the Work signature allows. The template path goes in the message and the original
     * exception is kept as the cause.
     */
    @Override
    public void execute(Connection conection) throws SQLException {
        try {
            ProcessandoRotina.exibir();
            String nomeRelatorio = "ContasReceberPendentes.jasper";
            String caminhoRelatorio = PathAplicacao.path() + File.separator + "relatorios" + File.separator 
                                                                    + "financeiro" + File.separator;
            // Runs before the parameter map is built, so it comes ahead of the
            // getRelatorioPathLogo read.
            FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRelatorio();
            relatorio = caminhoRelatorio + nomeRelatorio;
            HashMap mapa = new HashMap();
            mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            mapa.put("TITULO", "Relatório de Contas Receber pendentes");
            mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia());
            mapa.put("USUARIO", FormPrincipal.USUARIO_AUTENTICADO.getFuncionario().getNomeFantasia());

            // The template runs its own query on this connection and receives the map entries as
            // its parameters.
            JasperPrint jp = JasperFillManager.fillReport(relatorio, mapa, conection);
            JDialog janela = FormVisualizaRelatorio.getInstancia();
            FormVisualizaRelatorio.frameInterno.setTitle("Relatório gerado pelo usuário " + FormPrincipal.USUARIO_AUTENTICADO.getUsername());
            FormVisualizaRelatorio.lbTituloRelatorio.setText("Relatório de Contas Receber Pendentes");
            FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);
            ChamarDialog.chamar(janela, true);
            
        } catch (Exception e) {
            MensagemUtil.mensagemGrande(e.getMessage());
            // If the failure came before relatorio was assigned, the message ends in "null".
            throw new SQLException("Erro ao executar relatório em -> " + relatorio,e);
        }
    }
    
    /**
     * Writes the report to the Temp folder under the template file name plus ".pdf", so
     * ContasReceberPendentes.jasper gives ContasReceberPendentes.jasper.pdf. It then asks the
     * Windows shell to open that file. A null relatorio makes new File throw, and that error, like
     * the others, goes to a dialog and the console instead of being thrown.
     */
    public void exportar4PDF(JasperPrint arquivoExportar) {
        try {
            JasperExportManager.exportReportToPdfFile(arquivoExportar, 
                PathAplicacao.path() + File.separator + "Temp" + File.separator + new File(relatorio).getName() + ".pdf");
            Runtime.getRuntime().exec("cmd /c start " +PathAplicacao.path() + File.separator + "Temp" + File.separator + new File(relatorio).getName() + ".pdf");
        } catch (Exception ex) {
            MensagemUtil.mensagemGrande("Ocorreu um erro ao exportar o relatório, informar o administrador do sistema\n"+ex.getMessage(), 
                    "Erro ao exportar arquivo DANFe da NFe", JOptionPane.ERROR_MESSAGE);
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
