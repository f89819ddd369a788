/*
 * Fills JasperReports label templates from product beans and returns the filled print. Three
 * methods cover a single product, a list of products, and wholesale labels with or without prices.
 * Each one shows a fill error in a dialog and returns an empty print instead of throwing.
 */
package com.galrinia.helpers.estoque.etiqueta;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.Produto;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.PathAplicacao;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

public class EstoqueteCriarArquivoImpressaoEtiqueta100_X_30 {

    /**
     * Wraps the one product in a new list and fills the same template as the list overload.
     */
    public JasperPrint criar(Produto produto) {
        JasperPrint printer = new JasperPrint();

        List<Produto> produtos = new ArrayList<>();
        produtos.add(produto);

        JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(produtos);

        Map parametros = new HashMap<>();
        try {
            printer = JasperFillManager.fillReport(PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "produto" + File.separator + "etiqueta_argox_110_30.jasper", parametros, jrds);
        } catch (JRException ex) {
            DialogExcecao.show(ex);
        }
        return printer;
    }

    /**
     * Each product in the list becomes one bean row of the report; the template file is the same
     * one the single-product method uses.
     */
    public JasperPrint criar(List<Produto> produtos) {
        JasperPrint printer = new JasperPrint();

        JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(produtos);

        Map parametros = new HashMap<>();
        try {
            printer = JasperFillManager.fillReport(PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "produto" + File.separator + "etiqueta_argox_110_30.jasper", parametros, jrds);
        } catch (JRException ex) {
            DialogExcecao.show(ex);
        }
        return printer;
    }

    /**
     * Picks the template by flag: semPreco true loads "EtiquetaAtacadoBobinaSemPreco.jasper",
     * false loads "EtiquetaAtacadoBobina.jasper".
     */
    public JasperPrint criarAtacado(List<Produto> produtos, boolean semPreco) {
        JasperPrint printer = new JasperPrint();

        JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(produtos);

        Map parametros = new HashMap<>();
        // The report receives its title from the company configuration as the TITULO parameter, so
        // that configuration must already be loaded.
        parametros.put("TITULO", FormPrincipal.EMPRESA_CONFIGURACAO.getProdutoTituloEtiquetaAtacado());

        try {
            printer = JasperFillManager.fillReport(PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "produto" + File.separator + "EtiquetaAtacadoBobina" + (semPreco ? "SemPreco" : "") + ".jasper", parametros, jrds);
        } catch (JRException ex) {
            DialogExcecao.show(ex);
        }
        return printer;
    }
}
