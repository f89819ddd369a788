/*
 * Hibernate Work that fills a product catalog for one ProdutoGrupo on the connection handed to it,
 * typically by ExecutorRelatorio.executar, and displays it in the FormVisualizaRelatorio singleton
 * dialog. The constructor fixes the group, the wholesale flag and whether the stock template is
 * chosen. execute stores the template path in relatorio, which exportar4PDF uses for the PDF name,
 * so an export needs execute or setRelatorio to have run first.
 */
package com.galrinia.relatorio.cadastro;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.relatorio.FormVisualizaRelatorio;
import com.galrinia.modelo.ProdutoGrupo;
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

public class RelatorioCatalogoProdutosPorGrupoSQL implements Work {

    /**
     * Stays null until execute assigns it.
     */
    private String relatorio;
    private final ProdutoGrupo grupo;
    private Boolean atacado = Boolean.FALSE;
    private Boolean comEstoque = Boolean.FALSE;

    /**
     * comEstoque is unboxed in execute, so null here leads to a NullPointerException rethrown as
     * SQLException.
     */
    public RelatorioCatalogoProdutosPorGrupoSQL(ProdutoGrupo grupo, Boolean atacado, Boolean comEstoque) {
        this.grupo = grupo;
        this.atacado = atacado;
        this.comEstoque = comEstoque;
    }

    @Override
    public void execute(Connection conection) throws SQLException {
        try {
            ProcessandoRotina.exibir();
            // For example, comEstoque true selects
            // RelatorioCatalogoProdutosPorGrupoComEstoque.jasper, and false selects
            // RelatorioCatalogoProdutosPorGrupo.jasper.
            String nomeRelatorio = "RelatorioCatalogoProdutosPorGrupo" + (comEstoque ? "ComEstoque" : "") + ".jasper";
            String caminhoRelatorio = PathAplicacao.path() + File.separator + "relatorios" + File.separator + "produto" + File.separator;
            JasperPrint jp;
            // Runs before the map is built, so the LOGO value is read after it.
            FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRelatorio();
            relatorio = caminhoRelatorio + nomeRelatorio;

            HashMap mapa = new HashMap();
            mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            mapa.put("TITULO", "Catálogo de Produtos por Grupo [ " + grupo.getNome() + " ]");
            mapa.put("ATACADO", atacado);
            mapa.put("GRUPO", grupo.getId());
            mapa.put("GRUPO_NOME", grupo.getNome());
            mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia());
            mapa.put("RAZEMP", FormPrincipal.EMPRESA.getNomeFantasia());
            mapa.put("CNPJ_EMP", FormPrincipal.EMPRESA.getCnpj());
            mapa.put("TELEFONE_EMP", FormPrincipal.EMPRESA.getTelefone());
            mapa.put("EMAIL_EMP", FormPrincipal.EMPRESA.getEmail());

            mapa.put("USUARIO", FormPrincipal.USUARIO_AUTENTICADO.getFuncionario().getNomeFantasia());

            // The template's own query runs on this connection with the map as parameters, so
            // GRUPO must match the parameter name inside the template.
            jp = JasperFillManager.fillReport(relatorio, mapa, conection);

            JDialog janela = FormVisualizaRelatorio.getInstancia();
            FormVisualizaRelatorio.frameInterno.setTitle("Relatório gerado pelo usuário " + FormPrincipal.USUARIO_AUTENTICADO.getUsername());
            FormVisualizaRelatorio.lbTituloRelatorio.setText("Catálogo de Produtos pro Grupo [ " + grupo.getNome() + " ]");
            FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);

            ChamarDialog.chamar(janela, true);

        } catch (Exception e) {
            // Shown here, then rethrown with the template path. Hibernate wraps it for
            // ExecutorRelatorio, which shows it again through DialogExcecao.
            MensagemUtil.mensagemGrande(e.getMessage());
            throw new SQLException("Erro ao executar relatório em -> " + relatorio, e);
        }
    }

    public void exportar4PDF(JasperPrint arquivoExportar) {
        try {
            // The file name keeps .jasper, giving
            // Temp/RelatorioCatalogoProdutosPorGrupo.jasper.pdf.
            String nomeArquivo = new File(relatorio).getName();
            JasperExportManager.exportReportToPdfFile(arquivoExportar, PathAplicacao.path() + File.separator + "Temp" + File.separator + nomeArquivo + ".pdf");
            // Opens the written PDF through the Windows command interpreter's start command;
            // errors end in a dialog and a console line.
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
     * Allows exportar4PDF to be used with a path set by the caller instead of one from execute.
     */
    public void setRelatorio(String relatorio) {
        this.relatorio = relatorio;
    }

}
