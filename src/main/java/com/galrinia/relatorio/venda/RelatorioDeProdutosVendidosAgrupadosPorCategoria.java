/*
 * Shows the sales-by-category report from a prepared list of VendaProdutoCategoriaDTO. Both
 * visualizar overloads fill the same RelatorioDeProdutosVendidosAgrupadosPorCategoria.jasper with
 * logo, logo mark, trade name and a FILTRO text, then open it in the shared viewer dialog. They
 * differ only in how FILTRO is built and in that the first also passes the user's employee trade
 * name as USUARIO. The progress indicator is shown at the start and closed here only on error,
 * where the exception is printed and displayed.
 */
package com.galrinia.relatorio.venda;

import com.galrinia.dto.VendaProdutoCategoriaDTO;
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

public class RelatorioDeProdutosVendidosAgrupadosPorCategoria {

    /**
     * FILTRO is passed exactly as given, so the caller decides its wording.
     */
    public static void visualizar(List<VendaProdutoCategoriaDTO> registros, String filtro) {

        ProcessandoRotina.exibir();
        String caminhoRelatorio = PathAplicacao.path() + File.separator + "relatorios" + File.separator + "venda" + File.separator;
        // Reloads report parameters so the logo path read below reflects them.
        FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRelatorio();

        try {
            JRBeanCollectionDataSource jrds =
                    new JRBeanCollectionDataSource(registros);
            HashMap mapa = new HashMap();
            mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            mapa.put("RAZEMP", FormPrincipal.EMPRESA.getNomeFantasia());
            mapa.put("FILTRO", filtro);
            // Only this overload fills USUARIO; the other leaves the key out of the map.
            mapa.put("USUARIO", FormPrincipal.USUARIO_AUTENTICADO.getFuncionario().getNomeFantasia());

            JasperPrint jp = JasperFillManager.fillReport(caminhoRelatorio + "RelatorioDeProdutosVendidosAgrupadosPorCategoria.jasper", mapa, jrds);

            JDialog janela = FormVisualizaRelatorio.getInstancia();

            FormVisualizaRelatorio.frameInterno.setTitle("Relatório de Produtos vendidos agrupados por categoria");
            FormVisualizaRelatorio.lbTituloRelatorio.setText("Relatório de Produtos vendidos agrupados por categoria");
            FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);

            ChamarDialog.chamar(janela, true);

        } catch (Exception e) {
            ProcessandoRotina.fechar();
            System.out.println("ERRO ");
            e.printStackTrace();
            DialogExcecao.show(e);
        }
    }

    /**
     * Same report as the other overload, but FILTRO is built from two strings and no USUARIO entry
     * is added.
     */
    public static void visualizar(List<VendaProdutoCategoriaDTO> registros, String inicio, String fim) {
        ProcessandoRotina.exibir();
        String caminhoRelatorio = PathAplicacao.path() + File.separator + "relatorios" + File.separator + "venda" + File.separator;
        FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRelatorio();

        try {
            JRBeanCollectionDataSource jrds =
                    new JRBeanCollectionDataSource(registros);
            HashMap mapa = new HashMap();
            mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            mapa.put("RAZEMP", FormPrincipal.EMPRESA.getNomeFantasia());
            // Joins the two strings with " - ", e.g. inicio "A" and fim "B" give "A - B".
            mapa.put("FILTRO", inicio + " - " + fim);

            JasperPrint jp = JasperFillManager.fillReport(caminhoRelatorio + "RelatorioDeProdutosVendidosAgrupadosPorCategoria.jasper", mapa, jrds);

            JDialog janela = FormVisualizaRelatorio.getInstancia();

            FormVisualizaRelatorio.frameInterno.setTitle("Relatório de Produtos vendidos agrupados por categoria");
            FormVisualizaRelatorio.lbTituloRelatorio.setText("Relatório de Produtos vendidos agrupados por categoria");
            FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);

            ChamarDialog.chamar(janela, true);
        } catch (Exception e) {
            // Only the error path closes the progress indicator here.
            ProcessandoRotina.fechar();
            System.out.println("ERRO ");
            e.printStackTrace();
            DialogExcecao.show(e);
        }
    }
}
