/*
 * Fills the etiqueta_produto_prateleira_80_25 Jasper template for one product and opens the result
 * in the report viewer dialog from FormVisualizaRelatorio. The product is wrapped in a list so it
 * can serve as a bean data source. The compiled template is loaded from the relatorios/produto
 * folder under the application path. The filled print is handed to the viewer after its title and
 * label are set.
 */
package com.galrinia.relatorio.estoque;

import com.galrinia.formulario.relatorio.FormVisualizaRelatorio;
import com.galrinia.modelo.Produto;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.PathAplicacao;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.JDialog;

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

public class RelatorioEtiquetaProdutoPateleira_80_25 {

    public static void visualizar(Produto produto) {

        // A one-element list, so the template is filled with exactly one row, for the given
        // product.
        List<Produto> produtos = new ArrayList();
        produtos.add(produto);

        String caminhoRelatorio = PathAplicacao.path() + File.separator + "relatorios" + File.separator + "produto" + File.separator;

        try {
            JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(produtos);
            // The parameter map stays empty, so no logo or company name is passed to this
            // template, unlike the other reports here.
            HashMap mapa = new HashMap();

            JasperPrint jp = JasperFillManager.fillReport(caminhoRelatorio + "etiqueta_produto_prateleira_80_25.jasper", mapa, jrds);

            JDialog janela = FormVisualizaRelatorio.getInstancia();
            
            FormVisualizaRelatorio.frameInterno.setTitle("ETIQUETA PRODUTOS");

            FormVisualizaRelatorio.lbTituloRelatorio.setText("ETIQUETA PRODUTOS");

            // The print is loaded into the viewer before the dialog is shown, so the dialog opens
            // with this report already in place.
            FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);

            ChamarDialog.chamar(janela, true);

        } catch (Exception e) {
            // Any failure, such as a missing .jasper file, is logged to the console and shown to
            // the user, and the viewer is not opened.
            System.out.println("ERRO ");
            e.printStackTrace();
            DialogExcecao.showErrorPequeno("Erro ao gerar o relatório de etiqueta: " + e.getMessage());
        }
    }
}
