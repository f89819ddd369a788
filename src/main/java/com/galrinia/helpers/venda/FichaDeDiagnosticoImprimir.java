/*
 * Fills the diagnostic sheet report for a sale and shows it in the shared report viewer. The
 * viewer's title, label and PDF name are set on its static members before the dialog opens. Any
 * failure is recorded by ErroERPUtil rather than thrown.
 */
package com.galrinia.helpers.venda;

import com.galrinia.formulario.relatorio.FormVisualizaRelatorio;
import com.galrinia.modelo.Venda;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.erro.ErroERPUtil;

import javax.swing.JDialog;

import net.sf.jasperreports.engine.JasperPrint;

public class FichaDeDiagnosticoImprimir{

	/**
	 * Static, so it holds the report from the most recent call.
	 */
	private static JasperPrint printer;
	
	public static void imprimir( Venda venda ) {
		try {
			FichaTecnicaCriarArquivoImpressaoA4 criadorImpressaoVenda = new FichaTecnicaCriarArquivoImpressaoA4();
			printer = criadorImpressaoVenda.criar( venda );
			JDialog janela = FormVisualizaRelatorio.getInstancia();
			FormVisualizaRelatorio.frameInterno.setTitle("VISUALIZAÇÃO E IMPRESSÃO DE FICHA DE DIAGNÓSTICO");
			FormVisualizaRelatorio.lbTituloRelatorio.setText("VISUALIZAÇÃO E IMPRESSÃO DE FICHA DE DIAGNÓSTICO");
			FormVisualizaRelatorio.getInstancia().chamarRelatorio( printer );
			// The suggested PDF name appends the client name, e.g. "FICHA DE DIAGNOSTICO Maria".
			FormVisualizaRelatorio.NOME_PDF = "FICHA DE DIAGNOSTICO "+venda.getNomeCliente();
			ChamarDialog.chamar(janela, true);
		}catch( Exception e) {
			ErroERPUtil erroERPUtil = new ErroERPUtil();
			erroERPUtil.gravar( e );
		}
	}
	
}
