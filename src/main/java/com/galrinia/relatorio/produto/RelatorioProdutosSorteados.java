/*
 * Shows a Jasper report of a given product list in the shared report viewer dialog, reading the
 * data from the beans themselves rather than from a database query. visualizar loads report
 * parameters, wraps the list in a bean data source, fills sorteio_produto_conferencia.jasper and
 * opens the viewer.
 */
package com.galrinia.relatorio.produto;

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

public class RelatorioProdutosSorteados {

    public static void visualizar(List<Produto> produtos) {
        String caminhoRelatorio = PathAplicacao.path() + File.separator + "relatorios" + File.separator + "produto" + File.separator;
        new ParametroSistema(PathAplicacao.path() + File.separator + "parametros.properties");
        
        FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRelatorio();
        
        try{
            // Each Produto becomes one record whose fields the report reads through its getters;
            // an empty list yields a report with no detail rows.
            JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(produtos);  
            
            HashMap map = new HashMap();
            
            map.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
            map.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            map.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia());  

            JasperPrint jp = JasperFillManager.fillReport(caminhoRelatorio + "sorteio_produto_conferencia.jasper", map, jrds);

                JDialog janela = FormVisualizaRelatorio.getInstancia();
                FormVisualizaRelatorio.frameInterno.setTitle("PRODUTOS SORTEADOS PARA CONFERÊNCIA");
                FormVisualizaRelatorio.lbTituloRelatorio.setText("PRODUTOS SORTEADOS PARA CONFERÊNCIA");
                FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);

                ChamarDialog.chamar(janela, true);
        }catch ( Exception e ){
            // Failures are printed and shown in DialogExcecao but not rethrown, so callers cannot
            // tell whether the report opened.
            System.out.println("ERRO "); e.printStackTrace(); 
            DialogExcecao.show(e);
        }

    }

}
