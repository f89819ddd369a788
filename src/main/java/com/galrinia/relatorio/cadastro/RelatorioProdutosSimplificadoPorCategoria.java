/*
 * Builds the simplified products-by-category Jasper report for one ProdutoCategoria and shows it
 * in the shared report viewer. When Hibernate runs execute, an active flag chooses between two
 * compiled templates under relatorios/produto. The category id and description become PARAMETRO
 * and PARAMETRO_NOME alongside company, system and user data, and the filled report is loaded into
 * FormVisualizaRelatorio. The resolved path stays in relatorio, which both the error message and
 * exportar4PDF read.
 */
package com.galrinia.relatorio.cadastro;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.relatorio.FormVisualizaRelatorio;
import com.galrinia.modelo.ProdutoCategoria;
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

public class RelatorioProdutosSimplificadoPorCategoria implements Work {

    private String relatorio;
    /**
     * Category whose id and description reach the template; it is read only inside execute.
     */
    private ProdutoCategoria filtro;
    /**
     * Null selects the general template; any other value selects the Ativo template.
     */
    private Boolean ativo;

    public RelatorioProdutosSimplificadoPorCategoria(ProdutoCategoria filtro, Boolean ativo) {
        this.filtro = filtro;
        this.ativo = ativo;
    }

    @Override
    public void execute(Connection conection) throws SQLException {
        try {
            
            // Only null selects the general template; true and false both select the Ativo one,
            // which then receives the flag as ATIVO.
            String nomeRelatorio = ativo != null
                    ? "RelatorioDeProdutosSimplificadoPorCategoriaAtivo.jasper"
                    : "RelatorioDeProdutosSimplificadoPorCategoria.jasper";
            
            String caminhoRelatorio = PathAplicacao.path() + File.separator
                    + "relatorios" + File.separator + "produto" + File.separator;

            // Called on the same object that getRelatorioPathLogo reads below, so it stays ahead
            // of the map.
            FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRelatorio();

            relatorio = caminhoRelatorio + nomeRelatorio;

            HashMap mapa = new HashMap();
            
            mapa.put("ATIVO", ativo);
            // Dereferences filtro, so a null category throws here and ends in the catch, with
            // relatorio already holding the chosen path.
            mapa.put("PARAMETRO", filtro.getId());
            mapa.put("PARAMETRO_NOME", filtro.getDescricao());
            mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            mapa.put("TITULO", "Relatório de Produtos por categorias");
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
            FormVisualizaRelatorio.lbTituloRelatorio.setText("Relatório de Produtos por categorias");

            FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);

            ChamarDialog.chamar(janela, true);

        } catch (Exception e) {
            MensagemUtil.mensagemGrande("Erro ao executar relatório em -> " + relatorio, "Erro ao processar relatório", JOptionPane.ERROR_MESSAGE);
            // Wraps any failure, after showing it, as the SQLException that execute is allowed to
            // throw, keeping the cause.
            throw new SQLException("Erro ao executar relatório em -> " + relatorio, e);
        }
    }

    public void exportar4PDF(net.sf.jasperreports.engine.JasperPrint arquivoExportar) {

        try {
            // The file name is derived from getRelatorio once for export and again for opening, so
            // both point at the same Temp file; a null path throws NullPointerException inside the
            // try and is shown as an export error.
            net.sf.jasperreports.engine.JasperExportManager.exportReportToPdfFile(arquivoExportar, PathAplicacao.path() + File.separator
                    + "Temp" + File.separator + new File(this.getRelatorio()).getName() + ".pdf");

            // Opens the exported PDF through the Windows command shell; failures are reported and
            // printed, not thrown.
            Runtime.getRuntime().exec("cmd /c start " + PathAplicacao.path() + File.separator
                    + "Temp" + File.separator + new File(this.getRelatorio()).getName() + ".pdf");
        } catch (Exception ex) {
            MensagemUtil.mensagemGrande("Ocorreu um erro ao exportar o relatório, informar o administrador do sistema\n" + ex.getMessage(), "Erro ao exportar arquivo DANFe da NFe", JOptionPane.ERROR_MESSAGE);
            System.out.println(ex.getMessage());
        }
    }

    public String getRelatorio() {
        return relatorio;
    }

    /**
     * Overrides the path exportar4PDF names its file after; the next execute replaces it again.
     */
    public void setRelatorio(String relatorio) {
        this.relatorio = relatorio;
    }
}
