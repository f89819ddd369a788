/*
 * Fills the minimum/maximum stock report from an in-memory list of Produto beans and shows it in
 * the shared viewer under a title given by the caller. visualizar is static and uses no database
 * connection. Errors from the fill or display are printed and shown in a dialog, not thrown.
 */
package com.galrinia.relatorio.estoque;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.relatorio.FormVisualizaRelatorio;
import com.galrinia.modelo.ParametroSistema;
import com.galrinia.modelo.Produto;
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

public class RelatorioProdutosEstoqueMaximoMinimo {

    public static void visualizar(List<Produto> produtos, String titulo) {

        // The path is built and settings reloaded outside the try, so errors here reach the
        // caller.
        String caminhoRelatorio = PathAplicacao.path() + File.separator + "relatorios" + File.separator + "produto" + File.separator;
        ParametroSistema parametros = new ParametroSistema(PathAplicacao.path() + File.separator + "parametros.properties");//le o arquivo parametro
        FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRelatorio();
        try {

            // Each Produto becomes one report row, read through its bean properties.
            JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(produtos);

            HashMap mapa = new HashMap();
            mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia());

            JasperPrint jp = JasperFillManager.fillReport(caminhoRelatorio + "estoque_minimo_maximo_produtos.jasper", mapa, jrds);

            JDialog janela = FormVisualizaRelatorio.getInstancia();
            // The caller's titulo goes to both the frame title and the label; the report itself
            // receives no title parameter.
            FormVisualizaRelatorio.frameInterno.setTitle(titulo);
            FormVisualizaRelatorio.lbTituloRelatorio.setText(titulo);

            FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);
            ChamarDialog.chamar(janela, true);

        } catch (Exception e) {

            // Closes the processing indicator on failure, although this method never opens it
            // itself.
            ProcessandoRotina.fechar();
            System.out.println("ERRO ");
            e.printStackTrace();
            DialogExcecao.showErrorPequeno("Erro ao gerar o relatório de estoque mínimo/máximo: " + e.getMessage());
        }
    }
}
