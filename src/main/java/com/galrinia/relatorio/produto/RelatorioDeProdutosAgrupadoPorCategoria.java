/*
 * Displays a report of products grouped by category, built from a list of CategoriaProdutoTO
 * prepared by the caller rather than from a query. visualizar shows the processing indicator and
 * loads the report settings. It then wraps the list as a bean data source, fills
 * RelatorioDeProdutosPorCategoria.jasper and opens it in the shared FormVisualizaRelatorio viewer.
 * Errors are not rethrown. The indicator is closed, the stack trace is printed and the exception
 * is shown in DialogExcecao.
 */
package com.galrinia.relatorio.produto;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.relatorio.FormVisualizaRelatorio;
import com.galrinia.modelo.CategoriaProdutoTO;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.PathAplicacao;
import com.galrinia.util.ProcessandoRotina;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JDialog;

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

public class RelatorioDeProdutosAgrupadoPorCategoria {

    public static void visualizar(List<CategoriaProdutoTO> registros) {

        ProcessandoRotina.exibir();

        String caminhoRelatorio = PathAplicacao.path() + File.separator + "relatorios" + File.separator + "produto" + File.separator;
        // Runs before the map is built, and the map reads getRelatorioPathLogo from this same
        // PARAMETRO_SISTEMA object.
        FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRelatorio();

        try {
            
            // One report row per element of registros, with fields read from bean properties by
            // name.
            JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(registros);
            
            Map mapa = new HashMap();
            mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            mapa.put("RAZEMP", FormPrincipal.EMPRESA.getNomeFantasia());
            
            JasperPrint jp = JasperFillManager.fillReport(caminhoRelatorio + "RelatorioDeProdutosPorCategoria.jasper", mapa, jrds);
            JDialog janela = FormVisualizaRelatorio.getInstancia();
            FormVisualizaRelatorio.frameInterno.setTitle("Relatório de Produtos Agrupados por Categoria");
            FormVisualizaRelatorio.lbTituloRelatorio.setText("Relatório de Produtos Agrupados por Categoria");
            FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);
            // The viewer already holds the filled print from chamarRelatorio when the dialog is
            // shown.
            ChamarDialog.chamar(janela, true);

        } catch (Exception e) {
            
            // The indicator opened at the start is closed on this error path before the exception
            // dialog appears.
            ProcessandoRotina.fechar();
            
            System.out.println("ERRO ");
            e.printStackTrace();
            
            DialogExcecao.show(e);

        }

    }
}
