/*
 * Fills the lot-based stock report from a product list the caller supplies and shows it in the
 * report viewer dialog. visualizar reads the report settings, wraps the list as a bean data source
 * and passes the logo and company name as parameters. It then fills estoque_produtos_lote.jasper
 * and opens the viewer with its titles set. Failures during the fill or display end in an error
 * dialog and a normal return.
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

public class RelatorioProdutosLote {
    
    
    public static void visualizar(List<Produto> produtos) {
        
        String caminhoRelatorio = PathAplicacao.path() + File.separator  + "relatorios" + File.separator + "produto" + File.separator;
        new ParametroSistema(PathAplicacao.path() + File.separator + "parametros.properties");
        // This call is outside the try, so an exception from reading the settings goes to the
        // caller rather than to the error dialog. It also happens before the LOGO parameter is
        // taken from those settings.
        FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRelatorio();
        
      try {
            // One report row per Produto, with its fields read by the template through the bean
            // getters.
            JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(produtos);
            HashMap mapa = new HashMap();
            mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca() );
            mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia() );
            JasperPrint  jp  = JasperFillManager.fillReport(caminhoRelatorio+"estoque_produtos_lote.jasper", mapa, jrds);
            
            JDialog janela = FormVisualizaRelatorio.getInstancia();
            FormVisualizaRelatorio.frameInterno.setTitle("ESTOQUE DE PRODUTOS - BASEADO EM LOTE");
            FormVisualizaRelatorio.lbTituloRelatorio.setText("ESTOQUE DE PRODUTOS - BASEADO EM LOTE");
            FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);
            ChamarDialog.chamar(janela,true);
            
        }catch(Exception e) {
            System.out.println("ERRO ");
            e.printStackTrace();
            DialogExcecao.showErrorPequeno("Erro ao gerar o relatório: " + e.getMessage());
        }
        
    }


}
