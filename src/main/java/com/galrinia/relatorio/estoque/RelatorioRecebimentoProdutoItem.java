/*
 * Fills the same recebimento_produtos.jasper template from a list of RecebimentoProduto beans and
 * shows it in the shared FormVisualizaRelatorio dialog, with the parameters read again first.
 * Unlike RelatorioRecebimentoProduto, it does not check the list for null or empty, and it passes
 * the company name under a different parameter key.
 */
package com.galrinia.relatorio.estoque;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.relatorio.FormVisualizaRelatorio;
import com.galrinia.modelo.ParametroSistema;
import com.galrinia.modelo.RecebimentoProduto;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.PathAplicacao;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import javax.swing.JDialog;

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

public class RelatorioRecebimentoProdutoItem {
    
    public static void visualizar(List<RecebimentoProduto> recebimentos, String titulo) {
        
        String caminhoRelatorio = PathAplicacao.path()+ File.separator +"relatorios"+ File.separator +"produto"+ File.separator;
        new ParametroSistema(PathAplicacao.path()+ File.separator +"parametros.properties");
        FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRelatorio();

        try {

            // The list goes straight into the data source with no null or size check. An empty
            // list reaches the filler as it is.
            JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(recebimentos);

            HashMap mapa = new HashMap();
            mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());        
            // The company name is stored under RAZEMP, so only a template that declares that
            // parameter name will show it.
            mapa.put("RAZEMP", FormPrincipal.EMPRESA.getNomeFantasia());
            mapa.put("TITULO", titulo);

            JasperPrint jp = JasperFillManager.fillReport(caminhoRelatorio+ "recebimento_produtos.jasper" , mapa, jrds);
            
            JDialog janela = FormVisualizaRelatorio.getInstancia();
            
            FormVisualizaRelatorio.frameInterno.setTitle("RECEBIMENTO DE PRODUTOS");
            FormVisualizaRelatorio.lbTituloRelatorio.setText("RECEBIMENTO DE PRODUTOS");
            FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);
            ChamarDialog.chamar(janela,true);
        } catch (Exception e) {
            System.out.println("ERRO ");
            e.printStackTrace();
        }
    }
    
}
