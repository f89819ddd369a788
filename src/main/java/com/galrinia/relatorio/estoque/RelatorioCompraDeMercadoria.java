/*
 * Fills the ComprasPorDataDetalhada report from a list of RelatorioComprasMercadoriaModelo beans
 * and shows it in the shared report viewer dialog. It passes along the caller's title and
 * date-filter text, company branding and a field name taken from the settings. A null list does
 * nothing and an empty one only shows a message.
 */
package com.galrinia.relatorio.estoque;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.relatorio.FormVisualizaRelatorio;
import com.galrinia.modelo.ParametroSistema;
import com.galrinia.modelo.RelatorioComprasMercadoriaModelo;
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

public class RelatorioCompraDeMercadoria {

    public static void visualizar(List<RelatorioComprasMercadoriaModelo> recebimentos, String titulo, String filtro) {
        
        
        
        if (recebimentos != null) {
            if (recebimentos.size() > 0) {
                
                // Report files live under relatorios/compras in the application path.
                String caminhoRelatorio = PathAplicacao.path() + File.separator + "relatorios" + File.separator + "compras" + File.separator;
                
                new ParametroSistema(PathAplicacao.path() + File.separator + "parametros.properties");
                // Settings are loaded before the map is built, because the logo path and
                // CAMPO_PERSONALIZADO are read from them.
                FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRelatorio();
                
                try {
                    // Each list element becomes one report row, read through its getters.
                    JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(recebimentos);
                    HashMap mapa = new HashMap();
                    mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
                    mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
                    mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia());
                    // titulo and filtro are passed to the report as given, including null.
                    mapa.put("TITULO", titulo);
                    mapa.put("FILTRO_DATA",filtro);
                    mapa.put("CAMPO_PERSONALIZADO",FormPrincipal.PARAMETRO_SISTEMA.getNomeCampoQuantidadePersonalizada());
                    JasperPrint jp = JasperFillManager.fillReport(caminhoRelatorio + "ComprasPorDataDetalhada.jasper", mapa, jrds);
                    JDialog janela = FormVisualizaRelatorio.getInstancia();
                    FormVisualizaRelatorio.frameInterno.setTitle("Compras de Mercadorias");
                    FormVisualizaRelatorio.lbTituloRelatorio.setText("Compras de Mercadorias");
                    FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);
                    // The viewer's title and label are set before the dialog is opened.
                    ChamarDialog.chamar(janela, true);
                } catch (Exception e) {
                    // Fill or viewer failures are printed and shown to the user.
                    System.out.println("ERRO ");
                    e.printStackTrace();
                    DialogExcecao.showErrorPequeno("Erro ao gerar o relatório: " + e.getMessage());
                }

            } else {
                // An empty list shows this message instead of an empty report.
                DialogExcecao.showErrorPequeno("Relatório sem páginas");
            }
        }
    }
    
}
