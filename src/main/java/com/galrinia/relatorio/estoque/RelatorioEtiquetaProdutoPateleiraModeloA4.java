/*
 * Fills sheet-label templates from the Relatorios/etiqueta/folha_a4 folder, one method per
 * template, and shows the result in FormVisualizaRelatorio. Each method feeds the caller's list of
 * ProdutoImpressaoEtiquetaDTO straight into a bean data source, so every DTO becomes one label
 * row. Each also passes the company trade name as the EMPRESA parameter. The four methods differ
 * only in the .jasper file they load. On failure each one calls ProcessandoRotina.fechar() before
 * printing the error and showing it in a small dialog, then returns normally.
 */
package com.galrinia.relatorio.estoque;

import com.galrinia.dto.etiqueta.ProdutoImpressaoEtiquetaDTO;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.relatorio.FormVisualizaRelatorio;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.PathAplicacao;
import com.galrinia.util.ProcessandoRotina;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import javax.swing.JDialog;

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

public class RelatorioEtiquetaProdutoPateleiraModeloA4 {

    /**
     * Loads EtiquetaPIMACO_A4356.jasper. The data source reads the list in its iteration order, so
     * that order is the order in which the labels are filled.
     */
    public static void A4356(List<ProdutoImpressaoEtiquetaDTO> registros) {

        // Every method rebuilds this same folder path from PathAplicacao.path(); the trailing
        // separator lets the template file name be appended directly.
        String caminhoRelatorio = PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "etiqueta" + File.separator + "folha_a4" + File.separator;

        try {
            JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(registros);
            // The map carries template parameters. The key EMPRESA must match the parameter name
            // declared in each template, and its value is read from FormPrincipal.EMPRESA at call
            // time, inside the try.
            HashMap mapa = new HashMap();

            //Definindo o nome da empresa
            mapa.put("EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia());

            JasperPrint jp = null;

            // If the file is missing or cannot be filled, fillReport throws a JRException, which
            // the catch below handles before any dialog is touched.
            jp = JasperFillManager.fillReport(caminhoRelatorio + "EtiquetaPIMACO_A4356.jasper", mapa, jrds);

            JDialog janela = FormVisualizaRelatorio.getInstancia();
            FormVisualizaRelatorio.frameInterno.setTitle("ETIQUETA PRODUTOS");
            FormVisualizaRelatorio.lbTituloRelatorio.setText("ETIQUETA PRODUTOS");
            FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);
            ChamarDialog.chamar(janela, true);

        } catch (Exception e) {
            // ProcessandoRotina.fechar() is called only on this failure path, ahead of the error
            // dialog; the success path does not call it.
            ProcessandoRotina.fechar();
            System.out.println("ERRO ");
            e.printStackTrace();
            DialogExcecao.showErrorPequeno("Erro ao gerar a etiqueta: " + e.getMessage());
        }

    }

    /**
     * Same flow as A4356, loading EtiquetaPIMACO_A4351.jasper instead.
     */
    public static void A4351(List<ProdutoImpressaoEtiquetaDTO> registros) {

        String caminhoRelatorio = PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "etiqueta" + File.separator + "folha_a4" + File.separator;

        try {
            JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(registros);
            HashMap mapa = new HashMap();

            //Definindo o nome da empresa
            mapa.put("EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia());

            JasperPrint jp = null;

             jp = JasperFillManager.fillReport(caminhoRelatorio + "EtiquetaPIMACO_A4351.jasper", mapa, jrds);

            JDialog janela = FormVisualizaRelatorio.getInstancia();
            FormVisualizaRelatorio.frameInterno.setTitle("ETIQUETA PRODUTOS");
            FormVisualizaRelatorio.lbTituloRelatorio.setText("ETIQUETA PRODUTOS");
            FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);
            ChamarDialog.chamar(janela, true);

        } catch (Exception e) {
            ProcessandoRotina.fechar();
            System.out.println("ERRO ");
            e.printStackTrace();
            DialogExcecao.showErrorPequeno("Erro ao gerar a etiqueta: " + e.getMessage());
        }

    }

    /**
     * Same flow, loading the _COD variant of the A4351 template.
     */
    public static void A4351_COD(List<ProdutoImpressaoEtiquetaDTO> registros) {

        String caminhoRelatorio = PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "etiqueta" + File.separator + "folha_a4" + File.separator;

        try {
            JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(registros);
            HashMap mapa = new HashMap();

            //Definindo o nome da empresa
            mapa.put("EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia());

            JasperPrint jp = null;

             jp = JasperFillManager.fillReport(caminhoRelatorio + "EtiquetaPIMACO_A4351_COD.jasper", mapa, jrds);

            JDialog janela = FormVisualizaRelatorio.getInstancia();
            FormVisualizaRelatorio.frameInterno.setTitle("ETIQUETA PRODUTOS");
            FormVisualizaRelatorio.lbTituloRelatorio.setText("ETIQUETA PRODUTOS");
            FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);
            ChamarDialog.chamar(janela, true);

        } catch (Exception e) {
            ProcessandoRotina.fechar();
            System.out.println("ERRO ");
            e.printStackTrace();
            DialogExcecao.showErrorPequeno("Erro ao gerar a etiqueta: " + e.getMessage());
        }

    }

    /**
     * Same flow, loading EtiquetaPIMACO_A4349.jasper, the last of the four templates in this
     * class.
     */
    public static void A4349(List<ProdutoImpressaoEtiquetaDTO> registros) {

        String caminhoRelatorio = PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "etiqueta" + File.separator + "folha_a4" + File.separator;

        try {
            JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(registros);
            HashMap mapa = new HashMap();

            //Definindo o nome da empresa
            mapa.put("EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia());

            JasperPrint jp = null;

            jp = JasperFillManager.fillReport(caminhoRelatorio + "EtiquetaPIMACO_A4349.jasper", mapa, jrds);

            JDialog janela = FormVisualizaRelatorio.getInstancia();
            FormVisualizaRelatorio.frameInterno.setTitle("ETIQUETA PRODUTOS");
            FormVisualizaRelatorio.lbTituloRelatorio.setText("ETIQUETA PRODUTOS");
            FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);
            ChamarDialog.chamar(janela, true);

        } catch (Exception e) {
            ProcessandoRotina.fechar();
            System.out.println("ERRO ");
            e.printStackTrace();
            DialogExcecao.showErrorPequeno("Erro ao gerar a etiqueta: " + e.getMessage());
        }

    }
    
}
