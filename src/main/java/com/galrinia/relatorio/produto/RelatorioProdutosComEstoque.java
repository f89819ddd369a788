/*
 * Runs the products-with-stock report as a Hibernate Work, so the compiled report queries through
 * the connection the session passes to execute. execute resolves the report path into the
 * relatorio field. It fills the report with title, company and user parameters taken from the
 * shared FormPrincipal state, and opens the result in the shared FormVisualizaRelatorio viewer. On
 * failure it closes the processing indicator, shows a message and rethrows as SQLException.
 * exportar4PDF writes a print to the Temp folder under a name derived from relatorio and opens it
 * through the Windows shell, so relatorio must be set by execute or setRelatorio first.
 */
package com.galrinia.relatorio.produto;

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
import java.util.Map;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;

import org.hibernate.jdbc.Work;

/*
 * Produtos com estoque.jasper
 *
 */

public class RelatorioProdutosComEstoque implements Work {

    /**
     * Full path of the .jasper file. It also supplies the exported PDF's file name.
     */
    private String relatorio;

    @Override
    public void execute(Connection conection) throws SQLException {
        try {
            ProcessandoRotina.exibir();

            String nomeRelatorio = "RelatorioDeProdutosComEstoque.jasper";
            String caminhoRelatorio = PathAplicacao.path() + File.separator + "relatorios" + File.separator + "produto" + File.separator;
            FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRelatorio();
            // Kept in the field rather than a local so the catch block and exportar4PDF can read
            // it.
            relatorio = caminhoRelatorio + nomeRelatorio;

            Map mapa = new HashMap();
            mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            mapa.put("TITULO", "Relatório de Produtos com estoque");
            mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia());
            // NOME_EMPRESA and RAZEMP both receive the trade name.
            mapa.put("RAZEMP", FormPrincipal.EMPRESA.getNomeFantasia());

            mapa.put("CNPJ_EMP", FormPrincipal.EMPRESA.getCnpj());
            mapa.put("TELEFONE_EMP", FormPrincipal.EMPRESA.getTelefone());
            mapa.put("EMAIL_EMP", FormPrincipal.EMPRESA.getEmail());
            // Requires a logged-in user with a linked employee. A null at either step throws, and
            // the catch below reports it.
            mapa.put("USUARIO", FormPrincipal.USUARIO_AUTENTICADO.getFuncionario().getNomeFantasia());
            // The report's own query runs on the session's connection, with this map as its
            // parameters.
            JasperPrint jp = JasperFillManager.fillReport(relatorio, mapa, conection);
            JDialog janela = FormVisualizaRelatorio.getInstancia();
            FormVisualizaRelatorio.frameInterno.setTitle("Relatório gerado pelo usuário " + FormPrincipal.USUARIO_AUTENTICADO.getUsername());
            FormVisualizaRelatorio.lbTituloRelatorio.setText("Relatório de Produtos com estoque");
            FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);
            ChamarDialog.chamar(janela, true);

        } catch (Exception e) {
            ProcessandoRotina.fechar();
            MensagemUtil.mensagemGrande("Erro ao executar relatório em -> " + relatorio, "Erro ao processar relatório", JOptionPane.ERROR_MESSAGE);
            // Work.execute may only throw SQLException, so the cause is wrapped here after the
            // user has seen the message.
            throw new SQLException("Erro ao executar relatório em -> " + relatorio, e);
        }

    }

    public void exportar4PDF(JasperPrint arquivoExportar) {
        try {
            // The .jasper extension is kept in the name. A relatorio ending in
            // RelatorioDeProdutosComEstoque.jasper becomes
            // Temp/RelatorioDeProdutosComEstoque.jasper.pdf. A null relatorio makes new File
            // throw, which the catch reports.
            String arquivoPdf = PathAplicacao.path() + File.separator + "Temp" + File.separator + new File(relatorio).getName() + ".pdf";
            JasperExportManager.exportReportToPdfFile(arquivoExportar, arquivoPdf);
            // start takes its first quoted argument as a window title. The empty "" fills that
            // slot, so a path containing spaces is opened with its associated program.
            Runtime.getRuntime().exec(new String[]{"cmd", "/c", "start", "\"\"", arquivoPdf});
        } catch (Exception ex) {
            // Export errors are shown and printed but not rethrown, so the caller cannot tell
            // whether the export failed.
            MensagemUtil.mensagemGrande("Ocorreu um erro ao exportar o relatório, informar o administrador do sistema" + "\n" + ex.getMessage(), "Erro ao exportar arquivo DANFe da NFe", JOptionPane.ERROR_MESSAGE);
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
