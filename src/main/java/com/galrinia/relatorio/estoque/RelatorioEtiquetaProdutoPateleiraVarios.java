/*
 * Shows product labels by filling a .jasper template from the relatorios/produto folder and
 * passing the print to FormVisualizaRelatorio. visualizar picks one of several templates from its
 * flags. The two promotion methods each load one fixed template, after the shared system
 * parameters re-read their report settings. visualizarGenerica loads whatever template name the
 * caller supplies. Every template is filled with an empty parameter map, so all content comes from
 * bean properties.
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.JDialog;

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

/**
 * Each method wraps its input in a bean data source and shows the filled report in
 * FormVisualizaRelatorio. Errors are printed and shown to the user.
 */
public class RelatorioEtiquetaProdutoPateleiraVarios {

    /**
     * Template choice is ordered: nomeGrande wins, then nomeReferencia, and only when both are
     * false do media and semPreco shape the name. For example, media=true with semPreco=true gives
     * etiqueta_produto_prateleira_varios-media-sem-preco.jasper, and media=false with
     * semPreco=false gives etiqueta_produto_prateleira_varios.jasper.
     */
    public static void visualizar(RelatorioEtiqueta objeto, Boolean nomeGrande, Boolean nomeReferencia,
                                  Boolean media, boolean semPreco) {

        List<RelatorioEtiqueta> produtos = new ArrayList();
        produtos.add(objeto);

        String caminhoRelatorio = PathAplicacao.path() + File.separator + "relatorios" + File.separator + "produto" + File.separator;

        try {
            JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(produtos);
            HashMap mapa = new HashMap();

            JasperPrint jp = null;

            // The Boolean flags are unboxed as they are tested. A null nomeGrande, or a null
            // nomeReferencia or media when its test is reached, throws inside the try and ends in
            // the catch without opening the dialog.
            if (nomeGrande) {
                jp = JasperFillManager.fillReport(caminhoRelatorio + "etiqueta_produto_prateleira_varios_nome_grande.jasper", mapa, jrds);
            } else if (nomeReferencia) {
                jp = JasperFillManager.fillReport(caminhoRelatorio + "etiqueta_produto_prateleira_varios_nome_referencia.jasper", mapa, jrds);
            } else {
                // semPreco only adds the -sem-preco suffix before the extension; it has no effect
                // in the nomeGrande or nomeReferencia branches.
                jp = JasperFillManager.fillReport(caminhoRelatorio +
                    (media ? ("etiqueta_produto_prateleira_varios-media" + (semPreco ? "-sem-preco" : "") + ".jasper") : ("etiqueta_produto_prateleira_varios" +
                        (semPreco ? "-sem-preco" : "") + ".jasper")), mapa, jrds);
            }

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

    /**
     * Loads etiqueta_promocao_produto.jasper for the single object, wrapped in a one-element list.
     */
    public static void visualizarGrande(RelatorioEtiqueta objeto, Boolean nomeGrande, Boolean nomeReferencia    ) {

        List<RelatorioEtiqueta> produtos = new ArrayList();
        produtos.add(objeto);

        String caminhoRelatorio = PathAplicacao.path() + File.separator + "relatorios" + File.separator + "produto" + File.separator;

        ParametroSistema parametrosConexao = new ParametroSistema(PathAplicacao.path() + File.separator + "parametros.properties");
        // lerParametrosRelatorio runs before the try, so an exception from it reaches the caller
        // instead of the error dialog.
        FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRelatorio();

        try {
            JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(produtos);
            HashMap mapa = new HashMap();

            JasperPrint jp = null;
            jp = JasperFillManager.fillReport(caminhoRelatorio + "etiqueta_promocao_produto.jasper", mapa, jrds);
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

    /**
     * Same flow as visualizarGrande, loading FolhaPromocao.jasper; the file name starts with a
     * capital letter, which matters on case-sensitive file systems.
     */
    public static void visualizarGrandeComFundo(RelatorioEtiqueta objeto, Boolean nomeGrande, Boolean nomeReferencia    ) {

        List<RelatorioEtiqueta> produtos = new ArrayList();
        produtos.add(objeto);

        String caminhoRelatorio = PathAplicacao.path() + File.separator + "relatorios" + File.separator + "produto" + File.separator;

        ParametroSistema parametrosConexao = new ParametroSistema(PathAplicacao.path() + File.separator + "parametros.properties");
        FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRelatorio();

        try {
            JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(produtos);
            HashMap mapa = new HashMap();

            JasperPrint jp = null;
            jp = JasperFillManager.fillReport(caminhoRelatorio + "FolhaPromocao.jasper", mapa, jrds);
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


    /**
     * Here the caller's list is the data source directly, so each Produto is one row. relatorio is
     * a bare template name: with relatorio "abc" the file read is relatorios/produto/abc.jasper
     * under the application path.
     */
    public static void visualizarGenerica(List<Produto> produtos, String relatorio) {

        String caminhoRelatorio = PathAplicacao.path() + File.separator + "relatorios" + File.separator + "produto" + File.separator;

        // This call is outside the try, so its failures propagate to the caller; only the fill and
        // the dialog steps are covered by the catch.
        FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRelatorio();

        try {
            JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(produtos);
            HashMap mapa = new HashMap();

            JasperPrint jp = null;
            jp = JasperFillManager.fillReport(caminhoRelatorio + relatorio + ".jasper", mapa, jrds);
            JDialog janela = FormVisualizaRelatorio.getInstancia();
            // Only this method uses a different window title from the other label screens.
            FormVisualizaRelatorio.frameInterno.setTitle("Etiqueta de produtos/materiais");
            FormVisualizaRelatorio.lbTituloRelatorio.setText("Etiqueta de produtos/materiais");
            FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);
            ChamarDialog.chamar(janela, true);

        } catch (Exception e) {
            System.out.println("ERRO ");
            e.printStackTrace();
            DialogExcecao.showErrorPequeno("Erro ao gerar a etiqueta: " + e.getMessage());
        }

    }



}
