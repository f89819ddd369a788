/*
 * Fills lote_produtos.jasper from a list of ProdutoEstoqueLote beans supplied by the caller and
 * opens the result in the report viewer titled LOTES DE PRODUTOS. The report parameters are
 * reloaded first, and then the logo, brand logo and company trade name are passed as parameters.
 * The list is used as given, with no query of its own.
 */
package com.galrinia.relatorio.estoque;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.relatorio.FormVisualizaRelatorio;
import com.galrinia.modelo.ParametroSistema;
import com.galrinia.modelo.ProdutoEstoqueLote;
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

public class RelatorioLotesProdutos {

    public static void visualizar(List<ProdutoEstoqueLote> lotes) {

        String caminhoRelatorio = PathAplicacao.path() + File.separator + "relatorios" + File.separator + "produto" + File.separator;

        // This is read before the try block, so a failure while reading parameters reaches the
        // caller rather than the error dialog.
        new ParametroSistema(PathAplicacao.path() + File.separator + "parametros.properties");
        FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRelatorio();

        try {

            // An empty list is not rejected, and the template is filled with no rows.
            JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(lotes);
            HashMap mapa = new HashMap();
            mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia());

            JasperPrint jp = JasperFillManager.fillReport(caminhoRelatorio + "lote_produtos.jasper", mapa, jrds);

            JDialog janela = FormVisualizaRelatorio.getInstancia();

            FormVisualizaRelatorio.frameInterno.setTitle("LOTES DE PRODUTOS");

            FormVisualizaRelatorio.lbTituloRelatorio.setText("LOTES DE PRODUTOS");

            // The print is loaded into the viewer before the dialog is shown.
            FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);

            ChamarDialog.chamar(janela, true);

        } catch (Exception e) {
            // A failure is shown to the user and logged to the console, and the viewer stays closed.
            System.out.println("ERRO ");
            e.printStackTrace();
            DialogExcecao.showErrorPequeno("Erro ao gerar o relatório de lotes de produtos: " + e.getMessage());
        }
    }
}
