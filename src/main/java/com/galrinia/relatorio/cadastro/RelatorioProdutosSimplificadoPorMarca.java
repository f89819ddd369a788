/*
 * Builds the simplified products-by-brand Jasper report for one ProdutoMarca and shows it in the
 * shared report viewer. When Hibernate runs execute, an active flag chooses between two compiled
 * templates under relatorios/produto. The brand id and name become PARAMETRO and PARAMETRO_NOME
 * alongside company, system and user data, and the filled report is loaded into
 * FormVisualizaRelatorio. The resolved path stays in relatorio, and exportar4PDF names its PDF
 * after it through a helper that tolerates a missing path.
 */
package com.galrinia.relatorio.cadastro;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.relatorio.FormVisualizaRelatorio;
import com.galrinia.modelo.ProdutoMarca;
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

public class RelatorioProdutosSimplificadoPorMarca implements Work {

    private String relatorio;
    /**
     * Brand whose id and name reach the template; it is read only inside execute.
     */
    private ProdutoMarca filtro;
    private Boolean ativo;

    public RelatorioProdutosSimplificadoPorMarca(ProdutoMarca filtro, Boolean ativo) {
        this.filtro = filtro;
        this.ativo = ativo;
    }

    @Override
    public void execute(Connection conection) throws SQLException {
        try {
            
            // A non-null ativo, even false, picks
            // RelatorioDeProdutosSimplificadoMarcaAtivo.jasper; only null picks the general
            // template.
            String nomeRelatorio = ativo != null
                    ? "RelatorioDeProdutosSimplificadoMarcaAtivo.jasper"
                    : "RelatorioDeProdutosSimplificadoMarca.jasper";
            
            String caminhoRelatorio = PathAplicacao.path() + File.separator
                    + "relatorios" + File.separator + "produto" + File.separator;

            // Called on the same object that getRelatorioPathLogo reads below, so it stays ahead
            // of the map.
            FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRelatorio();

            // Stored before filling so the catch message and exportar4PDF can use this path.
            relatorio = caminhoRelatorio + nomeRelatorio;

            HashMap mapa = new HashMap();
            
            mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            mapa.put("TITULO", "Relatório de Produtos por marca");
            mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia());
            mapa.put("ATIVO", ativo);
            // Dereferences filtro, so a null brand throws here and ends in the catch with the
            // chosen path already stored.
            mapa.put("PARAMETRO", filtro.getId());
            mapa.put("PARAMETRO_NOME", filtro.getNome());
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
            FormVisualizaRelatorio.lbTituloRelatorio.setText("Relatório de Produtos por marca");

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
            // Uses the same helper for export and for opening, so both commands name the same Temp
            // file.
            net.sf.jasperreports.engine.JasperExportManager.exportReportToPdfFile(arquivoExportar, PathAplicacao.path() + File.separator
                    + "Temp" + File.separator + nomeArquivoRelatorio() + ".pdf");

            // Opens the exported PDF through the Windows command shell; failures are reported and
            // printed, not thrown.
            Runtime.getRuntime().exec("cmd /c start " + PathAplicacao.path() + File.separator
                    + "Temp" + File.separator + nomeArquivoRelatorio() + ".pdf");
        } catch (Exception ex) {
            MensagemUtil.mensagemGrande("Ocorreu um erro ao exportar o relatório, informar o administrador do sistema\n" + ex.getMessage(), "Erro ao exportar arquivo DANFe da NFe", JOptionPane.ERROR_MESSAGE);
            System.out.println(ex.getMessage());
        }
    }

    /**
     * Returns just the file name of the stored path, or null when none is stored; string
     * concatenation then yields Temp/null.pdf rather than an exception.
     */
    private String nomeArquivoRelatorio() {
        String caminho = this.getRelatorio();
        return caminho == null ? null : new File(caminho).getName();
    }

    public String getRelatorio() {
        return relatorio;
    }

    /**
     * Overrides the path the helper derives the PDF name from; the next execute replaces it again.
     */
    public void setRelatorio(String relatorio) {
        this.relatorio = relatorio;
    }
}
