/*
 * Fills the compiled products-by-category Jasper chart over the JDBC connection that Hibernate
 * passes to execute, then shows it in the shared FormVisualizaGrafico dialog. execute shows the
 * processing indicator, reloads the report parameters, builds the file path and parameter map,
 * fills the report, sets the dialog titles and opens the dialog. A JRException is logged to the
 * database, shown to the user and rethrown as NegocioException.
 */
package com.galrinia.graficos;

import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.grafico.FormVisualizaGrafico;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.PathAplicacao;
import com.galrinia.util.ProcessandoRotina;
import com.galrinia.util.erro.ErroERPUtil;

import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;

import javax.swing.JDialog;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;

import org.hibernate.jdbc.Work;

public class GraficoEstoqueProdutoPorCategoria implements Work {

    /**
     * Full path of the .jasper file. execute assigns it before filling, so any value given through
     * setRelatorio is replaced, and the catch block reads it for its messages.
     */
    private String relatorio;

    @Override
    public void execute(Connection conection) throws SQLException {

        try {
            // -- exibir a rotina
            ProcessandoRotina.exibir();

            // -- define o caminho do relatorio <BR>
            String caminhoRelatorio = PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "Graficos"
                    + File.separator + "Produtos" + File.separator;

            // -- atualizando os parametros dos relatorios
            FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRelatorio();

            // -- define o relatório
            relatorio = caminhoRelatorio + "GraficoProdutosPorCategoria.jasper";
            // lerParametrosRelatorio runs before this, so the logo path put here is the freshly
            // read one. The report looks up LOGO, LOGO_MARCA and NOME_EMPRESA by these exact
            // names.
            HashMap mapa = new HashMap();
            mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia());

            // Loads the file at relatorio, for example <app
            // path>/Relatorios/Graficos/Produtos/GraficoProdutosPorCategoria.jasper, and runs its
            // query on the connection it is given; the connection is not closed here.
            JasperPrint jp = JasperFillManager.fillReport(relatorio, mapa, conection);
            JDialog janela = FormVisualizaGrafico.getInstancia();
            FormVisualizaGrafico.frameInterno.setTitle("ESTOQUE DE PRODUTOS POR CATEGORIA");
            FormVisualizaGrafico.lbTituloRelatorio.setText("ESTOQUE DE PRODUTOS POR CATEGORIA");
            // The titles are set before the report is loaded and the dialog is shown, because the
            // window is one shared instance whose titles the grupo and marca charts also
            // overwrite.
            FormVisualizaGrafico.getInstancia().chamarRelatorio(jp);
            ChamarDialog.chamar(janela, true);

        } catch (JRException e) {

            // -- gravando erro na base de dados
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            // Only JRException reaches this block; other exceptions leave execute without being
            // logged or shown.
            erroERPUtil.gravar(e);

            // -- mensagem
            MensagemUtil.mensagemGrande("Erro ao executar relatório <br/>" + relatorio);

            // -- lançando o erro
            throw new NegocioException("Erro ao executar relatório em -> " + relatorio);

        }
    }

    /**
     * Metodo para obter o endereço do relatório
     *
     * @return String
     */
    public String getRelatorio() {
        // Null until execute or setRelatorio has run.
        return relatorio;
    }

    /**
     * Metodo para definir o endereço do relatório
     *
     * @param relatorio
     */
    public void setRelatorio(String relatorio) {
        this.relatorio = relatorio;
    }
}
