/*
 * Builds 100 x 30 label prints through EstoqueteCriarArquivoImpressaoEtiqueta100_X_30 and shows
 * them in the FormVisualizaEtiqueta dialog. Each of the three methods follows the same order:
 * create the JasperPrint, fetch the dialog, set the internal frame title and the header label,
 * hand the print to chamarRelatorio, then open the window through ChamarDialog.chamar. None of
 * them catches exceptions, so a failure while building the print reaches the caller before the
 * dialog is touched.
 */
package com.galrinia.relatorio.estoque;

import com.galrinia.formulario.relatorio.FormVisualizaEtiqueta;
import com.galrinia.helpers.estoque.etiqueta.EstoqueteCriarArquivoImpressaoEtiqueta100_X_30;
import com.galrinia.modelo.Produto;
import com.galrinia.util.ChamarDialog;

import javax.swing.JDialog;

import net.sf.jasperreports.engine.JasperPrint;

public class RelatorioEtiquetaProduto100_x_30 {

    public static void visualizar(Produto produto) {
        EstoqueteCriarArquivoImpressaoEtiqueta100_X_30 criarJasper = new EstoqueteCriarArquivoImpressaoEtiqueta100_X_30();
        JasperPrint printer = criarJasper.criar(produto);

        JDialog janela = FormVisualizaEtiqueta.getInstancia();
        FormVisualizaEtiqueta.frameInterno.setTitle("ETIQUETA PRODUTOS");
        FormVisualizaEtiqueta.lbTituloRelatorio.setText("ETIQUETA PRODUTOS");
        FormVisualizaEtiqueta.getInstancia().chamarRelatorio(printer);
        ChamarDialog.chamar(janela, true);
    }

    /**
     * Every product returned by etiquetas.getProdutos() goes to criar in a single call, so they
     * all end up in one JasperPrint.
     */
    public static void visualizar(RelatorioEtiqueta etiquetas) {
        EstoqueteCriarArquivoImpressaoEtiqueta100_X_30 criarJasper = new EstoqueteCriarArquivoImpressaoEtiqueta100_X_30();
        JasperPrint printer = criarJasper.criar(etiquetas.getProdutos());

        JDialog janela = FormVisualizaEtiqueta.getInstancia();
        FormVisualizaEtiqueta.frameInterno.setTitle("ETIQUETA PRODUTOS");
        FormVisualizaEtiqueta.lbTituloRelatorio.setText("ETIQUETA PRODUTOS");
        FormVisualizaEtiqueta.getInstancia().chamarRelatorio(printer);
        ChamarDialog.chamar(janela, true);
    }

    public static void atacado(RelatorioEtiqueta etiquetas, boolean semPreco) {
        EstoqueteCriarArquivoImpressaoEtiqueta100_X_30 criarJasper = new EstoqueteCriarArquivoImpressaoEtiqueta100_X_30();
        // semPreco is only forwarded to criarAtacado; the window titles stay the same as in the
        // two visualizar variants.
        JasperPrint printer = criarJasper.criarAtacado(etiquetas.getProdutos(), semPreco);

        JDialog janela = FormVisualizaEtiqueta.getInstancia();
        FormVisualizaEtiqueta.frameInterno.setTitle("ETIQUETA PRODUTOS");
        FormVisualizaEtiqueta.lbTituloRelatorio.setText("ETIQUETA PRODUTOS");

        FormVisualizaEtiqueta.getInstancia().chamarRelatorio(printer);
        ChamarDialog.chamar(janela, true);
    }
}
