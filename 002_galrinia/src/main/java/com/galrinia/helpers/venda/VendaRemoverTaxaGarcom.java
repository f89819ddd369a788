/*
 * Takes the waiter fee back out of a sale whose fee is marked as paid. For each product it
 * recomputes the line total, works out the configured fee percentage of that total and subtracts
 * the result from the line's surcharges. It then recomputes the sale totals and clears the paid
 * flag. The two methods run the same steps and differ only in how they report a sale without the
 * fee: remover shows a large message dialog, while removerSilecioso only prints to the console.
 */
package com.galrinia.helpers.venda;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.Venda;
import com.galrinia.util.CalculaPorcentagem;
import com.galrinia.util.MensagemUtil;

import java.math.BigDecimal;

public class VendaRemoverTaxaGarcom {

	public static void remover(Venda venda) {

		System.out.println("Removendo taxa do garçom....");

		if (venda.getPagoTaxaGarcom()) {

			CalculaPorcentagem calculadora = new CalculaPorcentagem();

			venda.getVendaProdutoList().stream().forEach(produtoDaVenda -> {
				// The line total is recalculated first, so the fee is taken from an up-to-date
				// total rather than a stale one.
				produtoDaVenda.calcularValorTotalProdutoQuantidadePrevenda();
				BigDecimal valor = calculadora.calculaValorPorcentagemReal(produtoDaVenda.getValorTotal(),
						FormPrincipal.EMPRESA_CONFIGURACAO.getVendaComandaTaxaGarcom());
				// The fee amount is subtracted from the line's existing surcharges, so any other
				// surcharge on the line stays in place.
				produtoDaVenda.setValorAcrescimos(produtoDaVenda.getValorAcrescimos().subtract((valor)));
			});

			// Sale totals are rebuilt only after every line is adjusted. The paid flag is cleared
			// last, so a second call takes the else branch and does not subtract the fee again.
			venda.calculaTotal();
			venda.calcularAcrescimosDosProdutos();
			venda.setPagoTaxaGarcom(Boolean.FALSE);

		} else {
			MensagemUtil.mensagemGrande("Venda sem pagamento de taxa de garçom");
		}
	}

	/**
	 * Does the same steps as remover, but a sale without the fee is only printed to the console,
	 * so no dialog interrupts the caller.
	 */
	public static void removerSilecioso(Venda venda) {

		if (venda.getPagoTaxaGarcom()) {

			CalculaPorcentagem calculadora = new CalculaPorcentagem();

			venda.getVendaProdutoList().stream().forEach(produtoDaVenda -> {
				produtoDaVenda.calcularValorTotalProdutoQuantidadePrevenda();
				BigDecimal valor = calculadora.calculaValorPorcentagemReal(produtoDaVenda.getValorTotal(),
						FormPrincipal.EMPRESA_CONFIGURACAO.getVendaComandaTaxaGarcom());
				produtoDaVenda.setValorAcrescimos(produtoDaVenda.getValorAcrescimos().subtract((valor)));
			});

			venda.calculaTotal();
			venda.calcularAcrescimosDosProdutos();
			venda.setPagoTaxaGarcom(Boolean.FALSE);

		} else {
			System.out.println("Venda sem pagamento de taxa de garçom");
		}
	}
}
