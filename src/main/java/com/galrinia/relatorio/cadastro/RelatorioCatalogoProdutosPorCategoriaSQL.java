/*
 * Hibernate Work that fills a product catalog for one ProdutoCategoria on the connection it
 * receives and shows it in the FormVisualizaRelatorio singleton dialog; ExecutorRelatorio.executar
 * supplies that connection. The constructor fixes the category, the wholesale flag and whether the
 * stock variant of the template is used. execute records the template path in relatorio, and
 * exportar4PDF later reads it to name the PDF. So execute, or setRelatorio, must run before an
 * export.
 */
package com.galrinia.relatorio.cadastro;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.relatorio.FormVisualizaRelatorio;
import com.galrinia.modelo.ProdutoCategoria;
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

public class RelatorioCatalogoProdutosPorCategoriaSQL implements Work {

    /**
     * Null until execute runs; exportar4PDF derives its file name from it.
     */
    private String relatorio;
    private final ProdutoCategoria grupo;
    private Boolean atacado = Boolean.FALSE;
    private Boolean comEstoque = Boolean.FALSE;

    /**
     * comEstoque must be non-null, because execute unboxes it; a null becomes a
     * NullPointerException there and is rethrown as SQLException.
     */
    public RelatorioCatalogoProdutosPorCategoriaSQL(ProdutoCategoria grupo, Boolean atacado, Boolean comEstoque) {
        this.grupo = grupo;
        this.atacado = atacado;
        this.comEstoque = comEstoque;
    }

    @Override
    public void execute(Connection conection) throws SQLException {
        try {
            ProcessandoRotina.exibir();
            // With comEstoque true the template is
            // RelatorioCatalogoProdutosPorCategoriaComEstoque.jasper; otherwise it is
            // RelatorioCatalogoProdutosPorCategoria.jasper.
            String nomeRelatorio = "RelatorioCatalogoProdutosPorCategoria" + (comEstoque ? "ComEstoque" : "") + ".jasper";
            String caminhoRelatorio = PathAplicacao.path() + File.separator + "relatorios" + File.separator + "produto" + File.separator;
            JasperPrint jp;
            // Called before the map is built, so LOGO is read after this call.
            FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRelatorio();
            relatorio = caminhoRelatorio + nomeRelatorio;

            HashMap mapa = new HashMap();
            mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            mapa.put("TITULO", "Catálogo de Produtos por Categoria [ " + grupo.getDescricao() + " ]");
            mapa.put("ATACADO", atacado);
            mapa.put("CATEGORIA", grupo.getId());
            mapa.put("CATEGORIA_NOME", grupo.getDescricao());
            mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia());
            mapa.put("RAZEMP", FormPrincipal.EMPRESA.getNomeFantasia());
            mapa.put("CNPJ_EMP", FormPrincipal.EMPRESA.getCnpj());
            mapa.put("TELEFONE_EMP", FormPrincipal.EMPRESA.getTelefone());
            mapa.put("EMAIL_EMP", FormPrincipal.EMPRESA.getEmail());

            mapa.put("USUARIO", FormPrincipal.USUARIO_AUTENTICADO.getFuncionario().getNomeFantasia());

            // Filling with a Connection runs the query stored in the template on that connection,
            // with the map as its parameters, so keys such as CATEGORIA must match the template's
            // parameter names.
            jp = JasperFillManager.fillReport(relatorio, mapa, conection);

            JDialog janela = FormVisualizaRelatorio.getInstancia();
            FormVisualizaRelatorio.frameInterno.setTitle("Relatório gerado pelo usuário " + FormPrincipal.USUARIO_AUTENTICADO.getUsername());
            FormVisualizaRelatorio.lbTituloRelatorio.setText("Catálogo de Produtos por Categoria [ " + grupo.getDescricao() + " ]");
            FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);

            ChamarDialog.chamar(janela, true);

        } catch (Exception e) {
            // The message is shown here and the exception rethrown, so ExecutorRelatorio receives
            // it wrapped by Hibernate and shows it again through DialogExcecao. relatorio in the
            // text is null if the failure came before it was assigned.
            MensagemUtil.mensagemGrande(e.getMessage());
            throw new SQLException("Erro ao executar relatório em -> " + relatorio, e);
        }
    }

    public void exportar4PDF(JasperPrint arquivoExportar) {
        try {
            // getName keeps the .jasper suffix, so the export becomes
            // Temp/RelatorioCatalogoProdutosPorCategoria.jasper.pdf.
            String nomeArquivo = new File(relatorio).getName();
            JasperExportManager.exportReportToPdfFile(arquivoExportar, PathAplicacao.path() + File.separator + "Temp" + File.separator + nomeArquivo + ".pdf");
            // cmd /c start asks Windows to open the PDF with its associated program. Failures here
            // or in the export are shown and printed, not rethrown.
            Runtime.getRuntime().exec("cmd /c start " + PathAplicacao.path() + File.separator + "Temp" + File.separator + nomeArquivo + ".pdf");
        } catch (Exception ex) {
            MensagemUtil.mensagemGrande("Ocorreu um erro ao exportar o relatório, informar o administrador do sistema\n" + ex.getMessage(), "Erro ao exportar arquivo DANFe da NFe", JOptionPane.ERROR_MESSAGE);
            System.out.println(ex.getMessage());
        }
    }

    public String getRelatorio() {
        return relatorio;
    }

    /**
     * Lets a caller set the path exportar4PDF reads without running execute.
     */
    public void setRelatorio(String relatorio) {
        this.relatorio = relatorio;
    }
}
