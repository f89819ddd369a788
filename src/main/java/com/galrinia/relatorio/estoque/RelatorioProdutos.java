/*
 * Fills the product stock report from an in-memory list of Produto beans rather than a database
 * query, and shows it in the shared report viewer. visualizar is static and needs no connection;
 * errors from the fill or display are printed and shown in a dialog instead of thrown.
 */
package com.galrinia.relatorio.estoque;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.relatorio.FormVisualizaRelatorio;
import com.galrinia.modelo.ParametroSistema;
import com.galrinia.modelo.Produto;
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

public class RelatorioProdutos {

    public static void visualizar(List<Produto> produtos) {

        // The path is built and settings reloaded outside the try, so a failure here propagates to
        // the caller instead of reaching the dialog below.
        String caminhoRelatorio = PathAplicacao.path() + File.separator + "relatorios" + File.separator + "produto" + File.separator;
        ParametroSistema parametros = new ParametroSistema(PathAplicacao.path() + File.separator + "parametros.properties");//le o arquivo parametro
        FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRelatorio();
        try {

            // Each Produto becomes one report row, with report fields read as bean properties.
            JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(produtos);

            HashMap mapa = new HashMap();
            mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            mapa.put("NOME_EMPRESA",  FormPrincipal.EMPRESA.getNomeFantasia());
             
            // The path is passed inline, so unlike the Work-based reports no field keeps it.
            JasperPrint jp = JasperFillManager.fillReport(caminhoRelatorio + "estoque_produtos.jasper", mapa, jrds);

            JDialog janela = FormVisualizaRelatorio.getInstancia();
            // The shared static viewer titles are set for this report.
            FormVisualizaRelatorio.frameInterno.setTitle("ESTOQUE DE PRODUTOS");
            FormVisualizaRelatorio.lbTituloRelatorio.setText("ESTOQUE DE PRODUTOS");

            FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);
            ChamarDialog.chamar(janela, true);

        } catch (Exception e) {
            // Errors in the fill or display are printed and shown to the user in a message dialog.
            System.out.println("ERRO ");
            e.printStackTrace();
            DialogExcecao.showErrorPequeno("Erro ao gerar o relatório de estoque de produtos: " + e.getMessage());
        }
    }

}
