/*
 * Fills the supplier report on the JDBC connection that Hibernate hands to execute and shows it in
 * the shared viewer dialog. It passes company header data and the logged-in employee's name as
 * parameters. It shows no progress indicator and takes no constructor input, so every run produces
 * the same report for the current company. exportar4PDF writes the filled print to the Temp folder
 * and names the file through caminhoArquivoPdf, based on the path that execute stored.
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

public class RelatorioListaDeFornecedores implements Work {

    /**
     * Set inside execute; until then it is null in the error message.
     */
    private String relatorio;

    @Override
    public void execute(Connection conection) throws SQLException {
        try {

            String nomeRelatorio = "RelatorioDeFornecedor.jasper";
            String caminhoRelatorio = PathAplicacao.path() + File.separator + "relatorios" + File.separator + "fornecedor" + File.separator;

            //parametros sistema
            FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRelatorio();

            // The path is stored before the map is built, so any error after this point names the
            // report file.
            relatorio = caminhoRelatorio + nomeRelatorio;
            HashMap mapa = new HashMap();
            mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());

            mapa.put("TITULO", "Relatório de Fornecedores");
            // NOME_EMPRESA and RAZEMP both carry the trade name, so the report can read either
            // one.
            mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia());

            mapa.put("RAZEMP", FormPrincipal.EMPRESA.getNomeFantasia());
            mapa.put("CNPJ_EMP", FormPrincipal.EMPRESA.getCnpj());
            mapa.put("TELEFONE_EMP", FormPrincipal.EMPRESA.getTelefone());
            mapa.put("EMAIL_EMP", FormPrincipal.EMPRESA.getEmail());

            // This needs an authenticated user with a linked funcionario; otherwise the
            // NullPointerException ends up in the catch.
            mapa.put("USUARIO", FormPrincipal.USUARIO_AUTENTICADO.getFuncionario().getNomeFantasia());
            JasperPrint jp = JasperFillManager.fillReport(relatorio, mapa, conection);

            JDialog janela = FormVisualizaRelatorio.getInstancia();
            // The window title names the logged-in username, while the label below has fixed text.
            FormVisualizaRelatorio.frameInterno.setTitle("Relatório gerado pelo usuário " + FormPrincipal.USUARIO_AUTENTICADO.getUsername());
            FormVisualizaRelatorio.lbTituloRelatorio.setText("Relatório de Fornecedores");
            FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);
            ChamarDialog.chamar(janela, true);
        } catch (Exception e) {
            // The user sees only the path; the cause travels inside the SQLException, the checked
            // type that Work.execute declares.
            MensagemUtil.mensagemGrande("Erro ao executar relatório em <br/>-> " + relatorio);
            throw new SQLException("Erro ao executar relatório em -> " + relatorio, e);
        }
    }

    /**
     * Writes the PDF to the path from caminhoArquivoPdf and opens it with cmd /c start; errors are
     * shown and printed but not rethrown.
     */
    public void exportar4PDF(JasperPrint arquivoExportar) {
        try {

            //criando arquivo PDF na pasta Temp e abrindo em seguida
            String arquivoPdf = caminhoArquivoPdf();
            JasperExportManager.exportReportToPdfFile(arquivoExportar, arquivoPdf);
            Runtime.getRuntime().exec("cmd /c start " + arquivoPdf);

        } catch (Exception ex) {
            MensagemUtil.mensagemGrande("Ocorreu um erro ao exportar o relatório, "
                    + "informar o administrador do sistema\n" + ex.getMessage(),
                    "Erro ao exportar arquivo DANFe da NFe",
                    JOptionPane.ERROR_MESSAGE
            );
            System.out.println(ex.getMessage());
        }
    }

    /**
     * Builds the PDF path from the file name of relatorio, or from "RelatorioDeFornecedor" before
     * execute has run, removes a trailing .jasper and places the result in <app>/Temp. For
     * example, .../fornecedor/RelatorioDeFornecedor.jasper gives
     * <app>/Temp/RelatorioDeFornecedor.pdf.
     */
    private String caminhoArquivoPdf() {
        String nome = relatorio == null ? "RelatorioDeFornecedor" : new File(relatorio).getName();
        // Only a trailing suffix is removed, so a name like a.jasper.bak is kept whole and becomes
        // a.jasper.bak.pdf.
        if (nome.endsWith(".jasper")) {
            nome = nome.substring(0, nome.length() - ".jasper".length());
        }
        return PathAplicacao.path() + File.separator + "Temp" + File.separator + nome + ".pdf";
    }

    public String getRelatorio() {
        return relatorio;
    }

    /**
     * Changes the name caminhoArquivoPdf derives from; the next execute overwrites it.
     */
    public void setRelatorio(String relatorio) {
        this.relatorio = relatorio;
    }

}
