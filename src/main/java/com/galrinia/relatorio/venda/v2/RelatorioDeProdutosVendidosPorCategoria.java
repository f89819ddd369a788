/*
 * Builds a report of products sold, grouped by category, from DTOs already in memory rather than
 * from a database query. visualizar groups the rows, runs somar on each group, fills the compiled
 * report from those beans and shows it in the shared report viewer.
 */
package com.galrinia.relatorio.venda.v2;

import com.galrinia.dto.venda.VendaProdutoAgrupadaDTO;
import com.galrinia.dto.venda.VendaProdutoDTO;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.relatorio.FormExibeJasper;
import com.galrinia.formulario.util.FormRotina;
import com.galrinia.servicos.relatorio.AgrupadorVendaProduto;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.PathAplicacao;
import com.galrinia.util.notification.NotifyManager;

import java.awt.Window;
import java.io.File;
import java.util.HashMap;
import java.util.List;

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RelatorioDeProdutosVendidosPorCategoria {

    private static final Logger log = LoggerFactory.getLogger(RelatorioDeProdutosVendidosPorCategoria.class);

    public static void visualizar(List<VendaProdutoDTO> registrosDTO, FormRotina rotina, Window window) {
        try {

            // somar runs on every grouped entry before the bean data source is built, so the
            // report reads each entry only after that call.
            var registros = AgrupadorVendaProduto.agruparPorCategoria(registrosDTO);
            registros.forEach(VendaProdutoAgrupadaDTO::somar);

             log.info("Visualizando relatório de produtos vendidos por categoria");
            
            var relatorio = PathAplicacao.path() + File.separator + 
                    "relatorios" + File.separator +
                    "venda"  + File.separator +
                    "RelatorioDeProdutosVendidosPorCategoria.jasper";
            
            log.info("Relatório: " + relatorio);
            
            var jrds = new JRBeanCollectionDataSource(registros);

            // Here RAZEMP holds only the trade name, and USUARIO holds the logged-in username.
            HashMap mapa = new HashMap();
            mapa.put("RAZEMP", FormPrincipal.EMPRESA.getNomeFantasia());
            mapa.put("USUARIO", FormPrincipal.USUARIO_AUTENTICADO.getUsername());         

            log.info("Parâmetros: " + mapa);            
            
            

            JasperPrint jp = JasperFillManager.fillReport(relatorio, mapa, jrds);
            var janela = FormExibeJasper.getInstancia();
            FormExibeJasper.lbTituloRelatorio.setText("Relatório de Produtos vendidos agrupados por categoria");
            FormExibeJasper.getInstancia().chamarRelatorio(jp);
            // The routine is closed here before the viewer is shown, and in the catch block on
            // failure, so it is closed on both paths.
            rotina.fechar();
            ChamarDialog.chamar(janela, true);
        } catch (Exception e) {
             NotifyManager.aviso(window, "Erro ao visualizar relatório de produtos vendidos por categoria : [" + e.getMessage() + "]");
             rotina.fechar();
             log.error("Erro ao visualizar relatório de produtos vendidos por categoria", e);
        }

    }

}
