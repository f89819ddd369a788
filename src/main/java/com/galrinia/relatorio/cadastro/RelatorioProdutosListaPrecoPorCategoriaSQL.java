/*
 * Fills the per-category price list for one ProdutoCategoria given at construction and shows it in
 * the shared report viewer. The category's id and description go to the report as FILTRO_ID and
 * FILTRO_NOME, and the description also goes into the report title and the viewer label. execute
 * runs as a Hibernate Work on the session's connection and keeps the report path in relatorio for
 * exportar4PDF.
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

public class RelatorioProdutosListaPrecoPorCategoriaSQL implements Work {
    
    /**
     * Null until execute or setRelatorio runs; exportar4PDF builds its file name from it.
     */
    private String relatorio;
    /**
     * Fixed per instance, so one object reports one category.
     */
    private final ProdutoCategoria filtro;

    /**
     * A null filtro is not rejected here; execute then throws at the first getDescricao call, and
     * the catch turns that into a message and an SQLException.
     */
    public RelatorioProdutosListaPrecoPorCategoriaSQL(ProdutoCategoria filtro) {
        this.filtro = filtro;
    }
    
    
    public void execute(Connection conection) throws SQLException {
        
        try {
            String nomeRelatorio = "RelatorioProdutosListaDePrecoSimplesPorCategoria.jasper";
            String caminhoRelatorio = PathAplicacao.path() + File.separator + "relatorios" + File.separator + "produto" + File.separator;
            // Runs before the logo path is read from the same parameter object below.
            FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRelatorio();
            relatorio = caminhoRelatorio + nomeRelatorio;
            
            HashMap mapa = new HashMap();
            mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            // For a category described as Bebidas the title reads Lista de Preços de Produtos por
            // Categoria [ Bebidas ]; the viewer label later builds the same text.
            mapa.put("TITULO", "Lista de Preços de Produtos por Categoria [ " + filtro.getDescricao() + " ]");
            // Passed exactly as getId returns it, without conversion.
            mapa.put("FILTRO_ID", filtro.getId());
            mapa.put("FILTRO_NOME", filtro.getDescricao());
            mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia());
            mapa.put("RAZEMP", FormPrincipal.EMPRESA.getNomeFantasia());
            mapa.put("CNPJ_EMP", FormPrincipal.EMPRESA.getCnpj());
            mapa.put("TELEFONE_EMP", FormPrincipal.EMPRESA.getTelefone());
            mapa.put("EMAIL_EMP", FormPrincipal.EMPRESA.getEmail());
            mapa.put("USUARIO", FormPrincipal.USUARIO_AUTENTICADO.getFuncionario().getNomeFantasia());

            // The compiled file is loaded from disk and its query runs on the given connection
            // together with the parameters above.
            JasperPrint jp = JasperFillManager.fillReport(relatorio, mapa, conection);

            // The shared viewer's static frame and label are overwritten, so they reflect only
            // this category's run.
            JDialog janela = FormVisualizaRelatorio.getInstancia();
            FormVisualizaRelatorio.frameInterno.setTitle("Relatório gerado pelo usuário " + FormPrincipal.USUARIO_AUTENTICADO.getUsername());
            FormVisualizaRelatorio.lbTituloRelatorio.setText("Lista de Preços de Produtos por Categoria [ " + filtro.getDescricao() + " ]");
            FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);

            ChamarDialog.chamar(janela, true);
            
        } catch (Exception e) {
            // If the failure came before relatorio was assigned, for example from a null filtro,
            // the path in the message is null.
            MensagemUtil.mensagemGrande("Erro ao executar relatório em -> " + relatorio,"Erro ao processar relatório",JOptionPane.ERROR_MESSAGE);
            // Rethrown as SQLException with the original as cause, as the Work signature requires.
            throw new SQLException("Erro ao executar relatório em -> " + relatorio,e);
        }
    }

    
    
    public void exportar4PDF(JasperPrint arquivoExportar) {
        try {
            // Writes Temp/RelatorioProdutosListaDePrecoSimplesPorCategoria.jasper.pdf under the
            // application path, so each category export reuses that one file name, then opens it
            // through cmd /c start.
            net.sf.jasperreports.engine.JasperExportManager.exportReportToPdfFile(arquivoExportar, PathAplicacao.path() + File.separator+"Temp"+File.separator + new File(relatorio).getName()+".pdf");
            Runtime.getRuntime().exec("cmd /c start "+PathAplicacao.path() + File.separator+"Temp"+File.separator + new File(relatorio).getName()+".pdf");
        } catch (Exception ex) {
            // Export failures are shown and printed only, never rethrown.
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
