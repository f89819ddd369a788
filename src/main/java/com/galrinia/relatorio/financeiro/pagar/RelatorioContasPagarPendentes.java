/*
 * Fills the ContasPagarPendentes.jasper report and shows it in the shared FormVisualizaRelatorio
 * viewer. Hibernate calls execute with an open JDBC connection. execute builds the report path
 * under the application's relatorios/financeiro folder and fills the report with logo, company,
 * title and user parameters. It also stores the path in relatorio, which exportar4PDF later reads
 * to name the PDF. Export therefore relies on execute or setRelatorio having run first.
 */
package com.galrinia.relatorio.financeiro.pagar;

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

public class RelatorioContasPagarPendentes implements Work{
    
    /**
     * Full path of the compiled report last filled. It stays null until execute reaches its
     * assignment or setRelatorio is called.
     */
    private String relatorio;
    @Override
    public void execute(Connection conection) throws SQLException 
    {
        try
        {
            // Called first, before any path or parameter work.
            ProcessandoRotina.exibir();

            String nomeRelatorio = "ContasPagarPendentes.jasper";

            String caminhoRelatorio = PathAplicacao.path()+ File.separator +"relatorios" + File.separator +"financeiro" + File.separator;
            
            // Runs before the logo path is read from the same parameter object a few lines below.
            FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRelatorio();
            
            relatorio = caminhoRelatorio + nomeRelatorio;
            // Keys must match the parameter names declared in the compiled report. This report
            // gets only header data and no filter values.
            HashMap mapa = new HashMap();
            mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            mapa.put("TITULO", "Relatório de Contas Pagar pendentes");
            mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia());
            mapa.put("USUARIO", FormPrincipal.USUARIO_AUTENTICADO.getFuncionario().getNomeFantasia());
            
            // The report's own query runs on the connection Hibernate supplied.
            JasperPrint jp =  JasperFillManager.fillReport(relatorio, mapa, conection);

            JDialog janela = FormVisualizaRelatorio.getInstancia();
            //Seta o titulo da telaRelatorio
            FormVisualizaRelatorio.frameInterno.setTitle("Relatório gerado pelo usuário "+FormPrincipal.USUARIO_AUTENTICADO.getUsername());
            // The static viewer fields are set before chamarRelatorio, so the dialog opens with
            // this report's titles.
            FormVisualizaRelatorio.lbTituloRelatorio.setText("Relatório de Contas Pagar Pendentes");
            FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);
            ChamarDialog.chamar(janela, true);

        }
        catch (Exception e)
        {
            // Any failure, including a missing report file, is shown with its message and then
            // rethrown as SQLException, so the doWork caller also sees it. relatorio is still null
            // here if the path step failed.
            MensagemUtil.mensagemGrande(e.getMessage());
        
            throw new SQLException("Erro ao executar relatório em -> "+relatorio, e);
        }

    }
    
    public void exportar4PDF(JasperPrint arquivoExportar)
    {
        try 
        {
            // The PDF name is the report file name plus ".pdf", e.g. ContasPagarPendentes.jasper
            // becomes Temp/ContasPagarPendentes.jasper.pdf. A null relatorio makes new File throw
            // NullPointerException, which the catch below handles.
            JasperExportManager.exportReportToPdfFile(arquivoExportar, PathAplicacao.path()+File.separator+
                                                                       "Temp"+File.separator+
                                                                       new File(relatorio).getName()+".pdf");
            // Opens the written file through the Windows cmd start command, so this step needs a
            // Windows shell.
            Runtime.getRuntime().exec("cmd /c start "+PathAplicacao.path()+File.separator+
                                                                       "Temp"+File.separator+
                                                                       new File(relatorio).getName()+".pdf");

        }
        catch (Exception ex) 
        {
            // Errors are shown and printed but not rethrown, so the method returns normally after
            // a failed export.
            MensagemUtil.mensagemGrande("Ocorreu um erro ao exportar o relatório, informar o administrador do sistema\n"+ex.getMessage(),
                   "Erro ao exportar arquivo DANFe da NFe",JOptionPane.OK_OPTION);
             System.out.println(ex.getMessage());
        }
    }

    /**
     * Returns the path execute last assigned or the value setRelatorio stored.
     */
    public String getRelatorio() {
        return relatorio;
    }

    public void setRelatorio(String relatorio) {
        this.relatorio = relatorio;
    }
    
}
