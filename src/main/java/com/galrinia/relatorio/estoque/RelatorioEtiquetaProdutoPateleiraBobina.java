/*
 * Fills label templates for one RelatorioEtiqueta and shows the result in the shared
 * FormVisualizaRelatorio dialog. Both methods wrap the object in a one-element list, so the bean
 * data source gives the template exactly one row. Each then fills a .jasper file from the
 * Relatorios/produto folder, sets the window titles, passes the print to chamarRelatorio and opens
 * the dialog. Exceptions raised after the path is built are caught and reported, so callers never
 * see them.
 */
package com.galrinia.relatorio.estoque;

import com.galrinia.formulario.FormPrincipal;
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

public class RelatorioEtiquetaProdutoPateleiraBobina {

    public static void visualizar(RelatorioEtiqueta objeto) {

        List<RelatorioEtiqueta> produtos = new ArrayList();
        produtos.add(objeto);

        // The folder is spelled "Relatorios" with a capital R here, while the sibling classes use
        // "relatorios"; on a case-sensitive file system the spelling must match the directory on
        // disk.
        String caminhoRelatorio = PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "produto" + File.separator;

        try {
            JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(produtos);
            // This template gets an empty parameter map, so everything it prints comes from the
            // bean's properties.
            HashMap mapa = new HashMap();

            JasperPrint jp = null;
            jp = JasperFillManager.fillReport(caminhoRelatorio + "etiqueta_produto_bobina.jasper", mapa, jrds);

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

    public static void atacado(RelatorioEtiqueta objeto) {

        List<RelatorioEtiqueta> produtos = new ArrayList();
        produtos.add(objeto);

        String caminhoRelatorio = PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "produto" + File.separator;

        try {
            JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(produtos);
            HashMap mapa = new HashMap();

            // The template reads the TITULO parameter, whose text comes from the company
            // configuration held in FormPrincipal. Because the lookup sits inside the try, a
            // failure here is also handled by the catch below.
            mapa.put("TITULO", FormPrincipal.EMPRESA_CONFIGURACAO.getProdutoTituloEtiquetaAtacado());

            JasperPrint jp = null;
            jp = JasperFillManager.fillReport(caminhoRelatorio + "EtiquetaPrecoAtacadoBobina.jasper", mapa, jrds);

            JDialog janela = FormVisualizaRelatorio.getInstancia();
            FormVisualizaRelatorio.frameInterno.setTitle("ETIQUETA PRODUTOS - ATACADO");
            FormVisualizaRelatorio.lbTituloRelatorio.setText("ETIQUETA PRODUTOS - ATACADO");

            FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);

            ChamarDialog.chamar(janela, true);
        } catch (Exception e) {
            // Any failure is printed and shown to the user, and the method returns normally.
            System.out.println("ERRO ");
            e.printStackTrace();
            DialogExcecao.showErrorPequeno("Erro ao gerar a etiqueta: " + e.getMessage());
        }

    }
    
}
