/*
 * Builds the product-grid report on a SwingWorker, so the database reads and the Jasper fill run
 * off the event thread. For each GradeEstoque it loads that grid's products from ProdutoRepository
 * and stores them in the grid bean. It then fills grades_produtos.jasper with the grids as beans,
 * plus the logo and company parameters. A busy indicator from ProcessandoRotina is shown before
 * the work starts and closed when it ends. Errors in the fill are recorded through ErroERPUtil
 * rather than shown in a dialog.
 */
package com.galrinia.relatorio.estoque;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.relatorio.FormVisualizaRelatorio;
import com.galrinia.modelo.GradeEstoque;
import com.galrinia.modelo.ParametroSistema;
import com.galrinia.modelo.Produto;
import com.galrinia.repositorio.ProdutoRepository;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.PathAplicacao;
import com.galrinia.util.ProcessandoRotina;
import com.galrinia.util.erro.ErroERPUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

public class RelatorioGradeProdutos {

    public static void visualizar(List<GradeEstoque> grades) {

        SwingWorker worker = new SwingWorker<Void, Void>() {

            @Override
            protected Void doInBackground() throws Exception {
                // invokeAndWait puts the indicator on screen, on the event thread, before the slow
                // queries begin.
                SwingUtilities.invokeAndWait(() -> ProcessandoRotina.exibir("Gerando relatório"));
                ProdutoRepository repository = new ProdutoRepository();

                // An empty list skips the queries, and the report is still filled, with no rows.
                if (!grades.isEmpty()) {
                    grades.forEach((grade) -> {
                        // This makes one query per grid: three grids mean three calls to
                        // registrosProGrade.
                        List<Produto> registros = repository.registrosProGrade(grade.getId());
                        // The screen hands the same beans on each run, so the last run's products are dropped first.
                        grade.getRegistros().clear();
                        grade.adicionarRegistro(registros);
                    });
                }

                String caminhoRelatorio = PathAplicacao.path() + File.separator + "relatorios" + File.separator + "produto" + File.separator;

                // The new ParametroSistema is not stored, and the parameters read next come from
                // FormPrincipal.PARAMETRO_SISTEMA.
                new ParametroSistema(PathAplicacao.path() + File.separator + "parametros.properties");
                FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRelatorio();

                try {
                    JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(grades);
                    HashMap mapa = new HashMap();
                    // The template reads LOGO, LOGO_MARCA and NOME_EMPRESA, and this report passes
                    // the company's trade name (nomeFantasia) rather than its legal name.
                    mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
                    mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
                    mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia());

                    JasperPrint jp = JasperFillManager.fillReport(caminhoRelatorio + "grades_produtos.jasper", mapa, jrds);

                    // The viewer is built and shown on the event thread; this worker waits until it closes.
                    SwingUtilities.invokeAndWait(() -> {
                        JDialog janela = FormVisualizaRelatorio.getInstancia();

                        FormVisualizaRelatorio.frameInterno.setTitle("GRADES DE PRODUTOS");

                        FormVisualizaRelatorio.lbTituloRelatorio.setText("GRADES DE PRODUTOS");

                        FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);

                        ChamarDialog.chamar(janela, true);
                    });

                } catch (Exception e) {
                    ErroERPUtil erroRERPUtil = new ErroERPUtil();
                    // The failure is only recorded, so the user sees no message, and the finally
                    // block still closes the indicator.
                    erroRERPUtil.gravar(e);
                } finally {
                    // Posted with invokeLater because this finally block runs on the worker
                    // thread, not the event thread.
                    SwingUtilities.invokeLater(ProcessandoRotina::fechar);
                }
                return null;
            }

            @Override
            protected void done() {
                // done runs on the event thread after doInBackground ends, whether normally or by
                // an exception, so the indicator also closes when a query before the try block
                // throws.
                ProcessandoRotina.fechar();
            }
        };
        // execute returns at once, so the caller does not wait for the report.
        worker.execute();
    }
}
