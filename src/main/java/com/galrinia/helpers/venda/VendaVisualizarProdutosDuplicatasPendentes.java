/*
 * Builds a combined print of the given sales with pending receivables and opens it in the shared
 * report viewer, or shows a message when there are no sales.
 */
package com.galrinia.helpers.venda;

import static com.galrinia.util.MensagemUtil.mensagemGrande;

import com.galrinia.formulario.relatorio.FormVisualizaRelatorio;
import com.galrinia.modelo.Venda;
import com.galrinia.util.ChamarDialog;

import java.util.List;

import javax.swing.JDialog;

import net.sf.jasperreports.engine.JasperPrint;

public class VendaVisualizarProdutosDuplicatasPendentes {
	/**
	 * Static, so it keeps the last print built and is shared by every call.
	 */
	private static JasperPrint printer;

	public static void visualizarBobina(List<Venda> vendas) {
		// An empty list shows a message instead of opening the viewer; a null list would throw
		// here.
		if (!vendas.isEmpty()) {
			VendaProdutosVendidosDuplicatasPendeteCriarArquivoImpressao criadorImpressaoVenda = new VendaProdutosVendidosDuplicatasPendeteCriarArquivoImpressao();
			printer = criadorImpressaoVenda.criar(vendas);
			JDialog janela = FormVisualizaRelatorio.getInstancia();
			FormVisualizaRelatorio.frameInterno.setTitle("Extrato - Compras a prazo");
			FormVisualizaRelatorio.lbTituloRelatorio.setText("Extrato - Compras a prazo");
			FormVisualizaRelatorio.getInstancia().chamarRelatorio(printer);
			ChamarDialog.chamar(janela, true);
		} else {
			mensagemGrande("Não existem registros pendentes para geração do relatório");
		}
	}
}
