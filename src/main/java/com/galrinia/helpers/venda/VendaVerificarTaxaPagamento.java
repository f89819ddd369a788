/*
 * Records a chosen payment type on a sale, then refreshes two fields of a payment screen from that
 * sale. Each method first lets the sale register the payment type, with or without an explicit
 * amount. It then stores the sale as the screen's vendaFechamento and writes two figures: the
 * remaining amount to pay and the net total less partial payments. The first two methods update
 * the PDV payment screen and the last two update the pre-venda screen. Both figures use two
 * decimals, HALF_DOWN rounding and a comma as the decimal separator.
 */
package com.galrinia.helpers.venda;

import com.galrinia.formulario.venda.FormFormaPagamentoPDV;
import com.galrinia.formulario.venda.FormPagamentoPreVenda;
import com.galrinia.modelo.TipoPagamento;
import com.galrinia.modelo.Venda;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class VendaVerificarTaxaPagamento {

	public static void verificar(Venda venda, TipoPagamento tipoPagamento) {
		// This runs before the totals are read, so the figures shown below reflect whatever it
		// changes on the sale.
		venda.verificarPagamentoSelecionado(tipoPagamento);
		FormFormaPagamentoPDV.getInstancia().vendaFechamento = venda;
		// Remaining amount is the totalized sale minus payments so far; e.g. 100.00 − 89.875 =
		// 10.125 rounds HALF_DOWN to 10.12 and is shown as "10,12".
		FormFormaPagamentoPDV.txtValorPago.setText(venda.totalVendaTotalizada().subtract(venda.somaPagamento())
				.setScale(2, RoundingMode.HALF_DOWN).toString().replace(".", ","));
		// Net total is total + acrescimento − desconto − partial payments; e.g. 100 + 5 − 10 − 20
		// gives "75,00".
		FormFormaPagamentoPDV.lbTotal.setText(venda.getValorTotal().add(venda.getValorAcrescimento())
				.subtract(venda.getValorDesconto()).subtract(venda.somaPagamentoParcial())
				.setScale(2, RoundingMode.HALF_DOWN).toString().replace(".", ","));
	}

	/**
	 * Same steps as verificar, but the sale registers the payment with the given amount.
	 */
	public static void verificarComValor(Venda venda, TipoPagamento tipoPagamento, BigDecimal valor) {
		venda.verificarPagamentoSelecionadoComValor(tipoPagamento, valor);
		FormFormaPagamentoPDV.getInstancia().vendaFechamento = venda;
		FormFormaPagamentoPDV.txtValorPago.setText(venda.totalVendaTotalizada().subtract(venda.somaPagamento())
				.setScale(2, RoundingMode.HALF_DOWN).toString().replace(".", ","));
		FormFormaPagamentoPDV.lbTotal.setText(venda.getValorTotal().add(venda.getValorAcrescimento())
				.subtract(venda.getValorDesconto()).subtract(venda.somaPagamentoParcial())
				.setScale(2, RoundingMode.HALF_DOWN).toString().replace(".", ","));
	}

	/**
	 * Same steps as verificar, aimed at the pre-venda payment screen.
	 */
	public static void verificarPreVenda(Venda venda, TipoPagamento tipoPagamento) {
		venda.verificarPagamentoSelecionado(tipoPagamento);
		FormPagamentoPreVenda.getInstancia().vendaFechamento = venda;
		FormPagamentoPreVenda.txtValorPago.setText(venda.totalVendaTotalizada().subtract(venda.somaPagamento())
				.setScale(2, RoundingMode.HALF_DOWN).toString().replace(".", ","));
		FormPagamentoPreVenda.lbTotal.setText(venda.getValorTotal().add(venda.getValorAcrescimento())
				.subtract(venda.getValorDesconto()).subtract(venda.somaPagamentoParcial())
				.setScale(2, RoundingMode.HALF_DOWN).toString().replace(".", ","));
	}

	/**
	 * Same as verificarComValor, aimed at the pre-venda payment screen.
	 */
	public static void verificarComValorPreVenda(Venda venda, TipoPagamento tipoPagamento, BigDecimal valor) {
		venda.verificarPagamentoSelecionadoComValor(tipoPagamento, valor);
		FormPagamentoPreVenda.getInstancia().vendaFechamento = venda;
		FormPagamentoPreVenda.txtValorPago.setText(venda.totalVendaTotalizada().subtract(venda.somaPagamento())
				.setScale(2, RoundingMode.HALF_DOWN).toString().replace(".", ","));
		FormPagamentoPreVenda.lbTotal.setText(venda.getValorTotal().add(venda.getValorAcrescimento())
				.subtract(venda.getValorDesconto()).subtract(venda.somaPagamentoParcial())
				.setScale(2, RoundingMode.HALF_DOWN).toString().replace(".", ","));
	}

}
