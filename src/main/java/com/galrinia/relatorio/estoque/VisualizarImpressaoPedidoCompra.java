/*
 * Builds and shows a purchase order printout for one ImpressaoPedidoCompra. criar wraps the order
 * in a one-element list, fills the PedidoDeCompra template with company data and a fixed logo
 * path, and returns the print. visualizar stores that print in a static field, sets the shared
 * viewer's titles, hands it the print with the order's e-mail, and opens the viewer modally. Both
 * methods show errors, log them and print them.
 */
package com.galrinia.relatorio.estoque;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.relatorio.FormVisualizaRelatorio;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.ManipularFile;
import com.galrinia.util.PathAplicacao;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JDialog;

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

public class VisualizarImpressaoPedidoCompra {
	
	/**
	 * Holds the print from the latest visualizar call. Because the field is static, each call
	 * overwrites it for every caller.
	 */
	private static JasperPrint printer;
	
	public static JasperPrint criar(ImpressaoPedidoCompra pedido) {
		// Starting from an empty JasperPrint means criar returns a non-null object even when
		// filling fails.
		JasperPrint documento = new JasperPrint();
		try {
			// The single order becomes a one-element collection, so the data source yields exactly
			// one record.
			List<ImpressaoPedidoCompra> objetos = new ArrayList<ImpressaoPedidoCompra>();
			objetos.add(pedido);
			JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(objetos);
			Map parametros = new HashMap();  
	        parametros.put("parameter1", "PEDIDO DE COMPRA");
	        parametros.put("TITULO_CUPOM", FormPrincipal.EMPRESA_CONFIGURACAO.getTituloPedidoCompra());
	        String frase = "Pedido de Compra";
            // The "validade" parameter always receives the fixed text held in frase.
            parametros.put("validade", frase);
	        parametros.put("nomeEmpresa", FormPrincipal.EMPRESA.getNomeFantasia());
	        parametros.put("cnpjEmpresa", FormPrincipal.EMPRESA.getCnpj());
	        // The logo path is built from the application path and a fixed file name, not from the
	        // PARAMETRO_SISTEMA logo setting.
	        parametros.put("logo", PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "logo-cupom.png");
	        documento = JasperFillManager.fillReport(PathAplicacao.path()+ File.separator +"Relatorios"+ File.separator +"produto"+ File.separator +"PedidoDeCompra.jasper", parametros, jrds);
			
		} catch (Exception e) {
			DialogExcecao.show(e);
			ManipularFile.gravaLogErroPdv(e.getMessage(), e.getStackTrace());
			e.printStackTrace();
		}
		return documento;
	}
	
	public static void visualizar(ImpressaoPedidoCompra pedidoCompra) {
		try {
			// criar handles its own fill errors, so a failed fill still reaches the viewer as an
			// empty print. This catch only covers the viewer steps that follow.
			printer = criar(pedidoCompra);
			JDialog janela = FormVisualizaRelatorio.getInstancia();
            FormVisualizaRelatorio.frameInterno.setTitle("VISUALIZAÇÃO E IMPRESSÃO DE PEDIDO DE COMPRA");
            FormVisualizaRelatorio.lbTituloRelatorio.setText("VISUALIZAÇÃO E IMPRESSÃO DE PEDIDO DE COMPRA");
            // The order's e-mail goes to the viewer together with the report. getPedido() must not
            // be null, or the exception is shown and logged.
            FormVisualizaRelatorio.getInstancia().chamarRelatorio(printer, pedidoCompra.getPedido().getEmail());
            ChamarDialog.chamar(janela, true);
		} catch (Exception e) {
			DialogExcecao.show(e);
			ManipularFile.gravaLogErroPdv(e.getMessage(), e.getStackTrace());
			System.out.println(e.getMessage());
			e.printStackTrace();
		}
	}
}
