/*
 * Fills and shows a product receiving report from a list of RecebimentoProduto beans. It reloads
 * the report parameters and passes the beans to JasperReports as a bean collection data source,
 * together with a map of named parameters. The filled print goes to the shared
 * FormVisualizaRelatorio dialog, which is then opened modally. A null list does nothing at all,
 * and an empty list shows a "no pages" message without filling anything.
 */
package com.galrinia.relatorio.estoque;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.relatorio.FormVisualizaRelatorio;
import com.galrinia.modelo.ParametroSistema;
import com.galrinia.modelo.RecebimentoProduto;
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

public class RelatorioRecebimentoProduto {

    public static void visualizar(List<RecebimentoProduto> recebimentos, String titulo) {

        // A null list falls out of both ifs, so the method returns with no message and no report.
        if (recebimentos != null) {
            if (recebimentos.size() > 0) {

                String caminhoRelatorio = PathAplicacao.path() + File.separator + "relatorios" + File.separator + "produto" + File.separator;
                new ParametroSistema(PathAplicacao.path() + File.separator + "parametros.properties");
                // This read comes before the map is built because the LOGO entry below comes from
                // this same PARAMETRO_SISTEMA object.
                FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRelatorio();

                try {

                    JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(recebimentos);

                    // Each key must match a parameter name declared in the compiled template. Here
                    // the company name travels as NOME_EMPRESA.
                    HashMap mapa = new HashMap();
                    mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
                    mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
                    mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia());
                    mapa.put("TITULO", titulo);

                    // The template is read from disk on every call. If it is missing or
                    // unreadable, the exception goes to the catch below.
                    JasperPrint jp = JasperFillManager.fillReport(caminhoRelatorio + "recebimento_produtos.jasper", mapa, jrds);

                    JDialog janela = FormVisualizaRelatorio.getInstancia();

                    FormVisualizaRelatorio.frameInterno.setTitle("RECEBIMENTO DE PRODUTOS");
                    FormVisualizaRelatorio.lbTituloRelatorio.setText("RECEBIMENTO DE PRODUTOS");
                    // The window title, the label and the print are all set before the dialog
                    // opens, so the modal call shows them at once.
                    FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);
                    ChamarDialog.chamar(janela, true);
                } catch (Exception e) {
                    System.out.println("ERRO ");
                    e.printStackTrace();
                    DialogExcecao.showErrorPequeno("Erro ao gerar o relatório: " + e.getMessage());
                }

            } else {
                DialogExcecao.showErrorPequeno("Relatório sem páginas");
            }
        }
    }

}
