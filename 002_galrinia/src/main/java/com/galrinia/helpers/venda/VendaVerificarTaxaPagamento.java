/*
 * Registers a chosen payment type on a sale and pushes the updated sale and its remaining amounts
 * into one of two payment forms: the PDV closing form or the pre-sale form. Each method first lets
 * the Venda apply the payment, with or without an explicit value. It then stores the sale on that
 * form's singleton, so the form works on the same object.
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
        venda.verificarPagamentoSelecionado(tipoPagamento);
        FormFormaPagamentoPDV.getInstancia().vendaFechamento = venda;
    }

    public static void verificarComValor(Venda venda, TipoPagamento tipoPagamento, BigDecimal valor) {
        venda.verificarPagamentoSelecionadoComValor(tipoPagamento, valor);
        FormFormaPagamentoPDV.getInstancia().vendaFechamento = venda;

        // The remaining amount is the totalized sale minus payments so far, rounded to two places
        // with a comma as the decimal separator; for example, 150.00 minus 40.00 is shown as
        // "110,00".
        FormFormaPagamentoPDV.txtValorPago.setText(venda.totalVendaTotalizada().subtract(venda.somaPagamento()).setScale(2, RoundingMode.HALF_DOWN).toString().replace(".", ","));
        // The total field is rebuilt as value plus surcharge minus discount minus partial
        // payments, so it shrinks as partial payments are added.
        FormFormaPagamentoPDV.txtTotal.setText(venda.getValorTotal().add(venda.getValorAcrescimento()).subtract(venda.getValorDesconto()).subtract(venda.somaPagamentoParcial()).setScale(2, RoundingMode.HALF_DOWN).toString().replace(".", ","));
    }

    public static void verificarPreVenda(Venda venda, TipoPagamento tipoPagamento) {
        venda.verificarPagamentoSelecionado(tipoPagamento);
        FormPagamentoPreVenda.getInstancia().vendaFechamento = venda;
        // Unlike the PDV form, the pre-sale form receives the remaining amount through
        // informarValor instead of a text field being set directly.
        FormPagamentoPreVenda.getInstancia().informarValor(venda.totalVendaTotalizada().subtract(venda.somaPagamento()));
        FormPagamentoPreVenda.txtTotal.setText(venda.getValorTotal().add(venda.getValorAcrescimento()).subtract(venda.getValorDesconto()).subtract(venda.somaPagamentoParcial()).setScale(2, RoundingMode.HALF_DOWN).toString().replace(".", ","));

    }

    public static void verificarComValorPreVenda(Venda venda, TipoPagamento tipoPagamento, BigDecimal valor) {
        venda.verificarPagamentoSelecionadoComValor(tipoPagamento, valor);
        FormPagamentoPreVenda.getInstancia().vendaFechamento = venda;
        FormPagamentoPreVenda.getInstancia().informarValor(venda.totalVendaTotalizada().subtract(venda.somaPagamento()));
        FormPagamentoPreVenda.txtTotal.setText(venda.getValorTotal().add(venda.getValorAcrescimento()).subtract(venda.getValorDesconto()).subtract(venda.somaPagamentoParcial()).setScale(2, RoundingMode.HALF_DOWN).toString().replace(".", ","));
    }
}
