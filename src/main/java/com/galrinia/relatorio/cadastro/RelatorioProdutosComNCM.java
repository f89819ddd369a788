/*
 * Builds and shows the product report with NCM as a Hibernate Work. execute fills the compiled
 * Jasper file under relatorios/produto, using the connection Hibernate passes in and a map of
 * company, user and title parameters, then hands the filled print to the shared report viewer. The
 * path it fills stays in relatorio, and exportar4PDF reuses it to name its PDF.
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

public class RelatorioProdutosComNCM implements Work {
    
    /**
     * Full path of the .jasper file, set by execute or setRelatorio; exportar4PDF cannot build a
     * file name while it is null.
     */
    private String relatorio;

    public void execute(Connection conection) throws SQLException {
        
        try {
            ProcessandoRotina.exibir();
            String nomeRelatorio = "RelatorioDeProdutosSimplificadoComNCM.jasper";
            String caminhoRelatorio = PathAplicacao.path() + File.separator + "relatorios" + File.separator + "produto" + File.separator;
            // Runs before the map below reads the logo path from the same parameter object.
            FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRelatorio();
            // Kept in the field so exportar4PDF and the error message can reuse it; if anything
            // above throws, the message shows null in place of a path.
            relatorio = caminhoRelatorio + nomeRelatorio;
            
            HashMap mapa = new HashMap();
            mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            mapa.put("TITULO", "Relatório de Produtos com NCM");
            mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia());
            mapa.put("RAZEMP", FormPrincipal.EMPRESA.getNomeFantasia());
            mapa.put("CNPJ_EMP", FormPrincipal.EMPRESA.getCnpj());
            mapa.put("TELEFONE_EMP", FormPrincipal.EMPRESA.getTelefone());
            mapa.put("EMAIL_EMP", FormPrincipal.EMPRESA.getEmail());
            mapa.put("USUARIO", FormPrincipal.USUARIO_AUTENTICADO.getFuncionario().getNomeFantasia());

            // Loads the compiled file from disk and runs its query on the given connection; a
            // missing file or a query error goes to the catch.
            JasperPrint jp = JasperFillManager.fillReport(relatorio, mapa, conection);

            // The viewer is one shared instance set up through static fields, so the title and
            // label below replace those of the previous report.
            JDialog janela = FormVisualizaRelatorio.getInstancia();
            FormVisualizaRelatorio.frameInterno.setTitle("Relatório gerado pelo usuário " + FormPrincipal.USUARIO_AUTENTICADO.getUsername());
            FormVisualizaRelatorio.lbTituloRelatorio.setText("Relatório de Produtos com NCM");
            FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);

            ChamarDialog.chamar(janela, true);
            
        } catch (Exception e) {
            ProcessandoRotina.fechar();
            MensagemUtil.mensagemGrande("Erro ao executar relatório em -> " + relatorio,"Erro ao processar relatório",JOptionPane.ERROR_MESSAGE);
            // SQLException is the only checked exception Work allows, and the original exception
            // stays attached as the cause.
            throw new SQLException("Erro ao executar relatório em -> " + relatorio,e);
        }
    }

    
    
    /**
     * Exports the print it is given to Temp under the application path, named after the report
     * file plus .pdf (for example RelatorioDeProdutosSimplificadoComNCM.jasper.pdf), then opens it
     * through the Windows cmd shell; errors are only shown and printed, not passed on.
     */
    public void exportar4PDF(JasperPrint arquivoExportar) {
        try {
            net.sf.jasperreports.engine.JasperExportManager.exportReportToPdfFile(arquivoExportar, PathAplicacao.path() + File.separator+ "Temp" + File.separator + new File(relatorio).getName() + ".pdf");
            Runtime.getRuntime().exec("cmd /c start " + PathAplicacao.path() + File.separator + "Temp" + File.separator + new File(relatorio).getName() + ".pdf");
        } catch (Exception ex) {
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
