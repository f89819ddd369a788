/*
 * Fills the grid-based stock report from a product list the caller supplies and shows it in the
 * report viewer dialog. visualizar reads the report settings, wraps the list as a bean data source
 * and passes the logo and company name as parameters. It then fills estoque_produtos_grade.jasper,
 * sets the viewer titles and opens the dialog. Errors during the fill or display show an error
 * dialog and are not rethrown.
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

public class RelatorioProdutosGrade {
    
    public static void visualizar(List<Produto> produtos) {
        
        // Directory of the product report templates under the application path, ending in a
        // separator so a template file name can be appended directly.
        String caminhoRelatorio = PathAplicacao.path() + File.separator  + "relatorios" + File.separator + "produto" + File.separator;
        new ParametroSistema(PathAplicacao.path() + File.separator + "parametros.properties");
        // Runs before the try, so a failure here reaches the caller instead of the error dialog.
        // It also runs before the LOGO parameter is read below.
        FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRelatorio();
        
      try {
            // Each Produto becomes one report row, and the template reads its fields through the
            // bean getters.
            JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(produtos);
            HashMap mapa = new HashMap();
            mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca() );
            mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia() );
            JasperPrint  jp  = JasperFillManager.fillReport(caminhoRelatorio+"estoque_produtos_grade.jasper", mapa, jrds);
            
            JDialog janela = FormVisualizaRelatorio.getInstancia();
            FormVisualizaRelatorio.frameInterno.setTitle("ESTOQUE DE PRODUTOS - BASEADO EM GRADE");
            FormVisualizaRelatorio.lbTituloRelatorio.setText("ESTOQUE DE PRODUTOS - BASEADO EM GRADE");
            FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);
            ChamarDialog.chamar(janela,true);
            
        }catch(Exception e) {
            System.out.println("ERRO ");
            e.printStackTrace();
            DialogExcecao.showErrorPequeno("Erro ao gerar o relatório: " + e.getMessage());
        }
        
    }

}
