/*
 * Builds the products-by-brand Jasper report for one ProdutoMarca and shows it in the shared
 * report viewer. When Hibernate runs execute with a JDBC connection, it resolves the compiled
 * template under the application's relatorios/produto folder. It then fills a parameter map from
 * the filter, the company, the system parameters and the logged-in user, fills the report over
 * that connection, and loads the result into FormVisualizaRelatorio. The template path is kept in
 * relatorio, which both the error message and exportar4PDF read.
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

public class RelatorioProdutosPorMarcaSQL implements Work {

    private String relatorio;
    /**
     * Brand whose id and name feed the title and the FILTRO parameters; a null filter fails at the
     * title line inside the try and ends in the error path.
     */
    private final ProdutoMarca filtro;

    public RelatorioProdutosPorMarcaSQL(ProdutoMarca filtro) {
        this.filtro = filtro;
    }

    @Override
    public void execute(Connection conection) throws SQLException {
        try {
           
            String nomeRelatorio = "RelatorioProdutosPorMarca.jasper";
            String caminhoRelatorio = PathAplicacao.path() + File.separator
                    + "relatorios" + File.separator + "produto" + File.separator;

            // Called on the same object that getRelatorioPathLogo reads below, so it has to stay
            // ahead of the map.
            FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRelatorio();

            // Stored before filling so the catch message and exportar4PDF can use this path; an
            // exception thrown earlier leaves the previous value, or null on first use, in the
            // message.
            relatorio = caminhoRelatorio + nomeRelatorio;

            // Keys must match the parameter names declared in the compiled template for the values
            // to reach it.
            HashMap mapa = new HashMap();

            mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            mapa.put("TITULO", "Relatório de Produtos por Marca [ " + filtro.getNome() + " ]");
            mapa.put("FILTRO", filtro.getId());
            mapa.put("FILTRO_NOME", filtro.getNome());
            mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia());
            mapa.put("RAZEMP", FormPrincipal.EMPRESA.getNomeFantasia());
            mapa.put("CNPJ_EMP", FormPrincipal.EMPRESA.getCnpj());
            mapa.put("TELEFONE_EMP", FormPrincipal.EMPRESA.getTelefone());
            mapa.put("EMAIL_EMP", FormPrincipal.EMPRESA.getEmail());
            mapa.put("USUARIO", FormPrincipal.USUARIO_AUTENTICADO.getFuncionario().getNomeFantasia());

            // Loads the compiled .jasper file from disk and runs its query on the connection
            // Hibernate passed in.
            JasperPrint jp = JasperFillManager.fillReport(relatorio, mapa, conection);

            JDialog janela = FormVisualizaRelatorio.getInstancia();

            FormVisualizaRelatorio.frameInterno.setTitle("Relatório gerado pelo usuário "
                    + FormPrincipal.USUARIO_AUTENTICADO.getUsername());
            FormVisualizaRelatorio.lbTituloRelatorio.setText("Relatório de Produtos por Marca [ " + filtro.getNome() + " ]");

            FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);

            ChamarDialog.chamar(janela, true);

        } catch (Exception e) {
            // execute may only throw SQLException, so any failure is first shown to the user and
            // then wrapped with its cause, letting the code that ran the work still see it.
            MensagemUtil.mensagemGrande("Erro ao executar relatório em -> " + relatorio, "Erro ao processar relatório", JOptionPane.ERROR_MESSAGE);
            throw new SQLException("Erro ao executar relatório em -> " + relatorio, e);
        }
    }

    public void exportar4PDF(net.sf.jasperreports.engine.JasperPrint arquivoExportar) {

        try {
            // String.valueOf turns a null path into the text null, so without a prior execute the
            // PDF becomes Temp/null.pdf instead of failing here.
            String nomeArquivo = new File(String.valueOf(this.getRelatorio())).getName();
            net.sf.jasperreports.engine.JasperExportManager.exportReportToPdfFile(arquivoExportar, PathAplicacao.path() + File.separator
                    + "Temp" + File.separator + nomeArquivo + ".pdf");

            // Asks the Windows command shell to open the PDF just written with its associated
            // program; errors from either step are only shown and printed, never thrown.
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

    /**
     * Overrides the path that exportar4PDF derives its file name from; the next execute replaces
     * it again.
     */
    public void setRelatorio(String relatorio) {
        this.relatorio = relatorio;
    }
}
