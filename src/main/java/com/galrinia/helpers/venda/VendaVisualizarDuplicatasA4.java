/*
 * Reloads a sale by id with its client dependents, builds its duplicata print and shows it in the
 * shared report viewer. The PDF name and titles are set on the viewer before the print is passed
 * in and the dialog opens. Any exception raised while building or showing the print goes to
 * DialogExcecao.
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

public class VendaVisualizarDuplicatasA4 {

	public static void criar(Venda vendaImpressao) {
		JasperPrint printer = new JasperPrint();
		VendaRepository repository = new VendaRepository();
		// Unlike the carnê flow, there is no fallback lookup when this returns null.
		vendaImpressao = repository.comDependentesCliente(vendaImpressao.getId());
		try {
			printer = VendaMontarDuplicata.montar(vendaImpressao, printer);
			visualizarA4(vendaImpressao, printer);
		} catch (Exception e) {
			DialogExcecao.show(e);
		}
	}

	private static void visualizarA4(Venda venda, JasperPrint printer) {
		JDialog janela = FormVisualizaRelatorio.getInstancia();
		LocalDate dataVenda = DataUtil.asLocalDate(venda.getDtVenda());
		// PDF name follows the carnê pattern with "_DUPLICATA_VENDA_"; day and month are not
		// zero-padded.
		FormVisualizaRelatorio.NOME_PDF = String.valueOf(venda.getId()) + "_DUPLICATA_VENDA_" + venda.getDescricao()
				+ "_" + String.valueOf(dataVenda.getDayOfMonth()) + "_" + String.valueOf(dataVenda.getMonthValue())
				+ "_" + String.valueOf(dataVenda.getYear());
		FormVisualizaRelatorio.frameInterno.setTitle("Impressão de duplicata de venda");
		FormVisualizaRelatorio.lbTituloRelatorio.setText("Impressão de duplicata de venda");
		FormVisualizaRelatorio.getInstancia().chamarRelatorio(printer);
		ChamarDialog.chamar(janela, true);
	}
}
