/*
 * Builds the simplified product listing in Jasper and shows it in the shared report viewer,
 * choosing between two compiled templates by whether an active flag was given. While Hibernate
 * runs execute, a progress indicator is shown. The template under relatorios/produto is filled
 * with company, system parameter and user data over the supplied connection, and the result is
 * loaded into FormVisualizaRelatorio. The indicator is closed in a finally block on every exit
 * path, and the resolved path stays in relatorio for the error message and exportar4PDF.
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

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;

import org.hibernate.jdbc.Work;

public class RelatorioProdutosSimplificado implements Work {

    private String relatorio;
    /**
     * Null means no active filter; any non-null value, true or false, selects the Ativo template
     * and is passed on as ATIVO.
     */
    private Boolean ativo;

    public RelatorioProdutosSimplificado(Boolean ativo) {
        this.ativo = ativo;
    }

    @Override
    public void execute(Connection conection) throws SQLException {
        try {

            // Shown before any work so it covers the fill; the finally block closes it.
            ProcessandoRotina.exibir("Exibindo relatório...");

            // Tests only for null: ativo = Boolean.FALSE still picks
            // RelatorioDeProdutosSimplificadoAtivo.jasper, with ATIVO false for the template to
            // use.
            String nomeRelatorio = ativo != null
                    ? "RelatorioDeProdutosSimplificadoAtivo.jasper"
                    : "RelatorioDeProdutosSimplificado.jasper";

            String caminhoRelatorio = PathAplicacao.path() + File.separator
                    + "relatorios" + File.separator + "produto" + File.separator;

            FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRelatorio();

            // Stored before filling so the catch message and exportar4PDF can use this path.
            relatorio = caminhoRelatorio + nomeRelatorio;

            HashMap mapa;
            mapa = new HashMap();
            // Put even when null, so the general template receives a null ATIVO.
            mapa.put("ATIVO", ativo);
            mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            mapa.put("TITULO", "Relatório de Produtos Simplificado");
            mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia());
            mapa.put("RAZEMP", FormPrincipal.EMPRESA.getNomeFantasia());
            mapa.put("CNPJ_EMP", FormPrincipal.EMPRESA.getCnpj());
            mapa.put("TELEFONE_EMP", FormPrincipal.EMPRESA.getTelefone());
            mapa.put("EMAIL_EMP", FormPrincipal.EMPRESA.getEmail());
            mapa.put("USUARIO", FormPrincipal.USUARIO_AUTENTICADO.getFuncionario().getNomeFantasia());

            // Reads the compiled template from the stored path and runs its query on the Hibernate
            // connection.
            JasperPrint jp = JasperFillManager.fillReport(relatorio, mapa, conection);

            JDialog janela = FormVisualizaRelatorio.getInstancia();

            FormVisualizaRelatorio.frameInterno.setTitle("Relatório gerado pelo usuário "
                    + FormPrincipal.USUARIO_AUTENTICADO.getUsername());
            FormVisualizaRelatorio.lbTituloRelatorio.setText("Relatório de Produtos simplificado");

            FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);

            ChamarDialog.chamar(janela, true);

        } catch (JRException e) {
            // Only JRException is caught here; unchecked exceptions, such as a
            // NullPointerException from missing company or user data, pass through unwrapped.
            MensagemUtil.mensagemGrande("Erro ao executar relatório em -> " + relatorio, "Erro ao processar relatório", JOptionPane.ERROR_MESSAGE);
            throw new SQLException("Erro ao executar relatório em -> " + relatorio, e);
        } finally {
            // Runs on success, on the wrapped JRException and on unchecked exceptions, so the
            // indicator is closed on every exit from execute.
            ProcessandoRotina.fechar();
        }
    }

    public void exportar4PDF(net.sf.jasperreports.engine.JasperPrint arquivoExportar) {

        try {
            // A null path becomes the text null, giving Temp/null.pdf.
            String nomeArquivo = new File(String.valueOf(this.getRelatorio())).getName();
            net.sf.jasperreports.engine.JasperExportManager.exportReportToPdfFile(arquivoExportar, PathAplicacao.path() + File.separator
                    + "Temp" + File.separator + nomeArquivo + ".pdf");

            // Opens the exported PDF through the Windows command shell; failures are reported and
            // printed, not thrown.
            Runtime.getRuntime().exec("cmd /c start " + PathAplicacao.path() + File.separator
                    + "Temp" + File.separator + nomeArquivo + ".pdf");
        } catch (Exception ex) {
            MensagemUtil.mensagemGrande("Ocorreu um erro ao exportar o relatório, informar o administrador do sistema\n" + ex.getMessage(), "Erro ao exportar arquivo DANFe da NFe", JOptionPane.ERROR_MESSAGE);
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
