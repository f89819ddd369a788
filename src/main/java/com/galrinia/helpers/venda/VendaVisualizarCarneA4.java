/*
 * Reloads a sale and shows its carnê in the shared report viewer. The sale is fetched again by id
 * with its client dependents; when that returns null, a plain load by id is used instead. The
 * carnê print is built from the sale's ordered receivables. The viewer then gets a PDF name, a
 * title and the print before the dialog opens.
 */
package com.galrinia.helpers.venda;

import com.galrinia.formulario.relatorio.FormVisualizaRelatorio;
import com.galrinia.modelo.Venda;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.DataUtil;
import com.galrinia.util.DialogExcecao;

import java.time.LocalDate;

import javax.swing.JDialog;

import net.sf.jasperreports.engine.JasperPrint;

public class VendaVisualizarCarneA4 {

	public static void criar(Venda vendaImpressao) {
		JasperPrint printer = new JasperPrint();
		VendaRepository repository = new VendaRepository();
		// The parameter is reassigned below, so the first reference is kept to supply the id for
		// the fallback lookup.
		Venda vendaOriginal = vendaImpressao;
		vendaImpressao = repository.comDependentesCliente(vendaOriginal.getId());
		if (vendaImpressao == null) {
			vendaImpressao = repository.peloIdLimpo(vendaOriginal.getId());
		}
		// Any exception from building or showing the carnê goes to DialogExcecao; the repository
		// lookups above are outside this try.
		try {
			printer = VendaMontarCarneImpressao.montar(vendaImpressao.getContasReceberOrdenada(), printer);
			visualizarA4(vendaImpressao, printer);
		} catch (Exception e) {
			DialogExcecao.show(e);
		}
	}

	private static void visualizarA4(Venda venda, JasperPrint printer) {
		JDialog janela = FormVisualizaRelatorio.getInstancia();
		LocalDate dataVenda = DataUtil.asLocalDate(venda.getDtVenda());
		// Day and month are not zero-padded: sale id 42, description "X", day 5, month 3 produce
		// "42_CARNE_VENDA_X_5_3_" followed by the year.
		FormVisualizaRelatorio.NOME_PDF = String.valueOf(venda.getId()) + "_CARNE_VENDA_" + venda.getDescricao() + "_"
				+ String.valueOf(dataVenda.getDayOfMonth()) + "_" + String.valueOf(dataVenda.getMonthValue()) + "_"
				+ String.valueOf(dataVenda.getYear());
		FormVisualizaRelatorio.frameInterno.setTitle("Impressão de Carnê de venda");
		FormVisualizaRelatorio.lbTituloRelatorio.setText("Impressão de Carnê de venda");
		FormVisualizaRelatorio.getInstancia().chamarRelatorio(printer);
		ChamarDialog.chamar(janela, true);
	}
}
