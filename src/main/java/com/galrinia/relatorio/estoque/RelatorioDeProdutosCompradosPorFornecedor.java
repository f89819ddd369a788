/*
 * Fills the RelatorioDeProdutosCompradosPorFornecedor report from a list of RecebimentoProdutoDTO
 * beans and a filter text built by the caller. It shows the result in the shared report viewer
 * dialog after putting up a processing indicator. The list is not checked for null or emptiness
 * before the fill.
 */
package com.galrinia.relatorio.estoque;

import com.galrinia.dto.RecebimentoProdutoDTO;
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

public class RelatorioDeProdutosCompradosPorFornecedor {
    
    
    public static  void visualizar(List<RecebimentoProdutoDTO>registros,String filtro) {
       
       
                
                // The processing indicator goes up before the settings are read and the report is
                // filled.
                ProcessandoRotina.exibir();
                
                String caminhoRelatorio=PathAplicacao.path()+File.separator+"relatorios"+File.separator+"compras"+File.separator;
                // Settings are reloaded so the logo path below is current.
                FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRelatorio();
                try {
                    JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(registros);
                    HashMap mapa = new HashMap();
                    mapa.put("LOGO",FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
                    mapa.put("LOGO_MARCA",FormPrincipal.EMPRESA.getLogoMarca());
                    // The company's trade name is sent under the RAZEMP parameter, not
                    // NOME_EMPRESA.
                    mapa.put("RAZEMP",FormPrincipal.EMPRESA.getNomeFantasia());
                   
                    // filtro is passed as given, including null.
                    mapa.put("FILTRO",filtro);
               
                    JasperPrint jp = JasperFillManager.fillReport(caminhoRelatorio + "RelatorioDeProdutosCompradosPorFornecedor.jasper", mapa, jrds);
                    JDialog janela=FormVisualizaRelatorio.getInstancia();
                   
                    FormVisualizaRelatorio.frameInterno.setTitle("Relatório de Produtos comprados - Por fornecedor");
                    FormVisualizaRelatorio.lbTituloRelatorio.setText("Relatório de Produtos comprados  - Por fornecedor");
                    FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);
                    ChamarDialog.chamar(janela,true);
                   
                } catch (Exception e) {
                   // The indicator is closed before the error is printed and shown in the full
                   // exception dialog.
                   ProcessandoRotina.fechar();
                    System.out.println("ERRO ");
                    e.printStackTrace();
                    DialogExcecao.show(e);
                }
                
              
           
    }
    
}
