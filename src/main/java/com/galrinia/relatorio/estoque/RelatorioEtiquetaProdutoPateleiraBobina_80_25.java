/*
 * Fills the 80 x 25 template etiqueta_produto_bobina_80_25.jasper for one RelatorioEtiqueta and
 * shows it in the shared FormVisualizaRelatorio dialog. The object is wrapped in a one-element
 * list, so the bean data source yields a single row, and the template receives an empty parameter
 * map. The window titles are set before the print is handed to chamarRelatorio and the dialog is
 * opened. Failures are printed and reported in a small error dialog instead of propagating.
 */
package com.galrinia.relatorio.estoque;

import com.galrinia.formulario.relatorio.FormVisualizaRelatorio;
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

public class RelatorioEtiquetaProdutoPateleiraBobina_80_25 {

    public static void visualizar(RelatorioEtiqueta objeto) {

        List<RelatorioEtiqueta> produtos = new ArrayList();
        produtos.add(objeto);

        String caminhoRelatorio = PathAplicacao.path() + File.separator + "relatorios" + File.separator + "produto" + File.separator;

        try {
            JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(produtos);
            HashMap mapa = new HashMap();

            JasperPrint jp = null;
            jp = JasperFillManager.fillReport(caminhoRelatorio + "etiqueta_produto_bobina_80_25.jasper", mapa, jrds);

            JDialog janela = FormVisualizaRelatorio.getInstancia();
            FormVisualizaRelatorio.frameInterno.setTitle("ETIQUETA PRODUTOS");
            FormVisualizaRelatorio.lbTituloRelatorio.setText("ETIQUETA PRODUTOS");
            FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);
            ChamarDialog.chamar(janela, true);

        } catch (Exception e) {
            System.out.println("ERRO ");
            e.printStackTrace();
            DialogExcecao.showErrorPequeno("Erro ao gerar a etiqueta: " + e.getMessage());
        }

    }

}
