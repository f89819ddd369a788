/*
 * Produces the stock inventory report for the products that ProdutoRepository returns from
 * comEstoqueAcimaDeZero. Company identification and a stock date supplied by the caller are passed
 * as parameters. The constructor stores the repository, the date and the NCM choice in static
 * fields, and the static visualizar reads them. An instance must therefore be created before
 * visualizar is called, and the values from the last constructed instance are the ones used. The
 * NCM flag picks one of two compiled templates.
 */
package com.galrinia.relatorio.estoque;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.relatorio.FormVisualizaRelatorio;
import com.galrinia.modelo.Empresa;
import com.galrinia.modelo.ParametroSistema;
import com.galrinia.modelo.Produto;
import com.galrinia.repositorio.ProdutoRepository;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.ManipularFile;
import com.galrinia.util.PathAplicacao;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import javax.swing.JDialog;

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

public class RelatorioIventarioProdutos {

    private static ProdutoRepository repository;
    private static String data;
    /**
     * This is a boxed Boolean: if it is null, the unboxing in visualizar throws inside the try
     * block and the error dialog is shown.
     */
    private static Boolean comNCM;

    public RelatorioIventarioProdutos(String data, Boolean comNCM) {
        repository = new ProdutoRepository();
        RelatorioIventarioProdutos.comNCM = comNCM;
        RelatorioIventarioProdutos.data = data;
    }

    public static void visualizar() {

        // The query runs before the try block, so a failure here reaches the caller instead of the
        // error dialog.
        List<Produto> produtos = repository.comEstoqueAcimaDeZero();

        String caminhoRelatorio = PathAplicacao.path() + File.separator + "relatorios" + File.separator + "produto" + File.separator;

        new ParametroSistema(PathAplicacao.path() + File.separator + "parametros.properties");
        FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRelatorio();

        try {

            Empresa empresa = FormPrincipal.EMPRESA;

            JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(produtos);
            HashMap mapa = new HashMap();
            mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            // Unlike the grid and lot reports, this one passes the legal name (razão social)
            // together with CNPJ and IE.
            mapa.put("NOME_EMPRESA", empresa.getRazaoSocial());
            mapa.put("CNPJ", empresa.getCnpj());
            mapa.put("IE", empresa.getIe());
            // The caller's date string is passed as it is, without parsing.
            mapa.put("DATA_ESTOQUE", data);

            JasperPrint jp;

            if (comNCM) {
                jp = JasperFillManager.fillReport(caminhoRelatorio + "estoque_inventario.jasper", mapa, jrds);
            } else {
                jp = JasperFillManager.fillReport(caminhoRelatorio + "estoque_inventario_sem_ncm.jasper", mapa, jrds);
            }

            JDialog janela = FormVisualizaRelatorio.getInstancia();

           FormVisualizaRelatorio.frameInterno.setTitle("INVENTÁRIO DE ESTOQUE");

            FormVisualizaRelatorio.lbTituloRelatorio.setText("INVENTÁRIO DE ESTOQUE");

            FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);

            ChamarDialog.chamar(janela, true);

        } catch (Exception e) {
            // Logs the message with the exception's own stack.
            ManipularFile.gravaLogErroPdv(e.getMessage(), e.getStackTrace());
            e.printStackTrace();
            DialogExcecao.showErrorPequeno("Erro ao gerar o relatório: " + e.getMessage());
        }
    }
}
