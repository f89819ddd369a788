/*
 * Fills and displays a purchase-order report from a list of ABC-curve items the caller has already
 * computed, so no database query is made here. visualizar loads the report settings into the
 * shared FormPrincipal parameters and wraps the list as a bean data source. It asks whether to
 * show the average purchase cost and passes the filled print to the shared FormVisualizaRelatorio
 * viewer. The calling FormRotina is closed whether the fill succeeds or fails, and failures are
 * recorded through ErroERPUtil rather than thrown to the caller.
 */
package com.galrinia.relatorio.pedidodecompra;

import com.galrinia.dto.CurvaABCItem;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.relatorio.FormVisualizaRelatorio;
import com.galrinia.formulario.util.FormRotina;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.PathAplicacao;
import com.galrinia.util.erro.ErroERPUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JDialog;

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

public class RelatorioPedidoDeCompraBaseadoEmCurvaABC {

    public static void visualizar(List<CurvaABCItem> registros, FormRotina rotina) {
        // Directory only; the file name is appended at fill time, giving <app
        // path>/relatorios/produto/PedidoDeCompraCurvaABC.jasper.
        String caminhoRelatorio = PathAplicacao.path() + File.separator + "relatorios" + File.separator + "produto" + File.separator;
        FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRelatorio();
        
        try {            
            // Each CurvaABCItem becomes one report row, and the report's fields are read from the
            // bean properties by name.
            JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(registros);
            
            Map mapa = new HashMap();
            mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            mapa.put("RAZEMP", FormPrincipal.EMPRESA.getNomeFantasia());
            // The yes/no prompt blocks here, before the fill starts, and the user's answer goes
            // into the EXIBIR_CUSTO parameter.
            mapa.put("EXIBIR_CUSTO", MensagemUtil.confirmacao("Exibir custo médio de compra no final da impressão ?"));


            JasperPrint jp = JasperFillManager.fillReport(caminhoRelatorio + "PedidoDeCompraCurvaABC.jasper", mapa, jrds);
            JDialog janela = FormVisualizaRelatorio.getInstancia();
            FormVisualizaRelatorio.frameInterno.setTitle("PEDIDO DE COMPRA BASEADO EM CURVA A-B-C DE PRODUTOS");
            FormVisualizaRelatorio.lbTituloRelatorio.setText("PEDIDO DE COMPRA BASEADO EM CURVA A-B-C DE PRODUTOS");
            FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);
            // The routine form is closed before the viewer opens, and the finally block closes it
            // again so it also closes after an exception.
            rotina.fechar();
            ChamarDialog.chamar(janela, true);
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        } finally {
            rotina.fechar();
        }

    }
}
