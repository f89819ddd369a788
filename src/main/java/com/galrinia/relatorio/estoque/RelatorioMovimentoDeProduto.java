/*
 * Shows the product movement report for a list of ProdutoMovimentacao beans. A title and a
 * date-filter text supplied by the caller are passed into movimentacao_produto.jasper. A null list
 * does nothing, and an empty list shows the "Relatório sem páginas" error. Any other list is
 * filled and opened in the report viewer.
 */
package com.galrinia.relatorio.estoque;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.relatorio.FormVisualizaRelatorio;
import com.galrinia.modelo.ParametroSistema;
import com.galrinia.modelo.ProdutoMovimentacao;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.PathAplicacao;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import javax.swing.JDialog;

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

public class RelatorioMovimentoDeProduto {

    public static void visualizar(List<ProdutoMovimentacao> movimentacoes, String titulo, String filtro) {

        // A null list returns silently with no message, unlike the empty case handled below.
        if (movimentacoes != null) {
            if (movimentacoes.size() > 0) {

        String caminhoRelatorio = PathAplicacao.path() + File.separator + "relatorios" + File.separator + "produto" + File.separator;

        // Parameters are read before the try block, so a failure here is not turned into the error
        // dialog.
        new ParametroSistema(PathAplicacao.path() + File.separator + "parametros.properties");
        FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRelatorio();

                try {

            JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(movimentacoes);
            HashMap mapa = new HashMap();
            mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia());

                    // TITULO and FILTRO_DATA go to the template as given, while the window title
                    // stays fixed whatever titulo holds.
                    mapa.put("TITULO", titulo);
                    mapa.put("FILTRO_DATA", filtro);

                    JasperPrint jp = JasperFillManager.fillReport(caminhoRelatorio + "movimentacao_produto.jasper", mapa, jrds);

            JDialog janela = FormVisualizaRelatorio.getInstancia();

                    FormVisualizaRelatorio.frameInterno.setTitle("Movimentação de Produtos");

                    FormVisualizaRelatorio.lbTituloRelatorio.setText("Movimentação de Produtos");

            FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);

            ChamarDialog.chamar(janela, true);

        } catch (Exception e) {
            System.out.println("ERRO ");
            e.printStackTrace();
            DialogExcecao.showErrorPequeno("Erro ao gerar o relatório: " + e.getMessage());
        }
            } else {
                // Reached only for a non-null, empty list.
                DialogExcecao.showErrorPequeno("Relatório sem páginas");
            }
        }
    }
}
