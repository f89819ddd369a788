/*
 * Fills an entrega report from an in-memory list of ViewRegistroDeEntrega beans rather than a
 * database query and shows it in the shared report viewer dialog. The retrato flag chooses between
 * two compiled layouts.
 */
package com.galrinia.relatorio.entrega;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.relatorio.FormVisualizaRelatorio;
import com.galrinia.modelo.ViewRegistroDeEntrega;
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

/**
 * Holds only a static entry point, so nothing is kept between calls.
 */
public class RelatorioRegistroDeEntrega {
    
    
    /**
     * A null list does nothing at all, and an empty list only shows a message. The retrato flag is
     * unboxed inside the try, so a null flag ends up as an error message to the user.
     */
    public static  void visualizar(List<ViewRegistroDeEntrega>registros,Boolean retrato) {
       
        if (registros != null) {
            if (registros.size() > 0) {
                
                // Report files are looked up under relatorios/entrega in the application path.
                String caminhoRelatorio=PathAplicacao.path()+File.separator+"relatorios"+File.separator+"entrega"+File.separator;
                
                
                
                try {
                    // Each list element becomes one report row, with its fields read through the
                    // bean's getters.
                    JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(registros);
                    HashMap mapa = new HashMap();
                    // Settings are not reloaded here, so the logo path is whatever the shared
                    // parameter object last read.
                    mapa.put("LOGO",FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
                    mapa.put("LOGO_MARCA",FormPrincipal.EMPRESA.getLogoMarca());
                    mapa.put("NOME_EMPRESA",FormPrincipal.EMPRESA.getNomeFantasia());
                  
                    // true picks RelatorioEntregasRetrato.jasper and false picks
                    // RelatorioEntregas.jasper.
                    JasperPrint jp = JasperFillManager.fillReport(caminhoRelatorio + (retrato?"RelatorioEntregasRetrato.jasper":"RelatorioEntregas.jasper"), mapa, jrds);
                    JDialog janela=FormVisualizaRelatorio.getInstancia();
                    FormVisualizaRelatorio.frameInterno.setTitle("Relatório de Registro de Entregas");
                    FormVisualizaRelatorio.lbTituloRelatorio.setText("Relatório de Registro de Entregas");
                    FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);
                    // The viewer's title and label are set before the dialog is opened.
                    ChamarDialog.chamar(janela,true);
                    
                   
                } catch (Exception e) {
                    // Failures are printed to the console and shown to the user in a dialog.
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
