/*
 * Applies a percentage increment to every item of a sale for the PDV payment screen. Each item's
 * increment is replaced by the difference between calculaPorcentagemSomando's result and the
 * refreshed item total, and then the sale totals are recalculated. The form's static text fields
 * are then filled: the amount to pay from totalVendaTotalizada, the total plus increment minus
 * discount, the increment and discount amounts, and both as percentages of the total. All of these
 * are rounded half down to two places with a comma separator. The payments list is refreshed only
 * when the sale already has payments.
 */
package com.galrinia.helpers.venda;

import com.galrinia.formulario.venda.FormFormaPagamentoPDV;
import com.galrinia.modelo.Venda;
import com.galrinia.util.CalculaPorcentagem;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class VendaAplicaAcrescimoEmItensPorTipoPagamentoPDV {
    public static void aplicarAcrescimo(Venda venda, BigDecimal valorPorcentagemAcrescimos) {
        CalculaPorcentagem calculadora = new CalculaPorcentagem();

        venda.getVendaProdutoList().stream().forEach(produtoDaVenda -> {
            produtoDaVenda.calcularValorTotalProdutoQuantidadePrevenda();
            BigDecimal valor = calculadora.calculaPorcentagemSomando(produtoDaVenda.getValorTotal(), valorPorcentagemAcrescimos);
            produtoDaVenda.setValorAcrescimos(valor.subtract(produtoDaVenda.getValorTotal()));
        });

        venda.calculaTotal();
        venda.calcularDescontoDosProdutos();
        venda.calcularAcrescimosDosProdutos();

        // The sale reference is set on the form instance, while the text fields below are static
        // fields of the class.
        FormFormaPagamentoPDV.getInstancia().vendaFechamento = venda;
        FormFormaPagamentoPDV.txtValorPago.setText(venda.totalVendaTotalizada().setScale(2, RoundingMode.HALF_DOWN).toString().replace(".", ","));

        FormFormaPagamentoPDV.txtTotal.setText(venda.getValorTotal().add(venda.getValorAcrescimento()).subtract(venda.getValorDesconto()).setScale(2, RoundingMode.HALF_DOWN).toString().replace(".", ","));
        FormFormaPagamentoPDV.txtAcrescicoDinheiro.setText(venda.getValorAcrescimento().setScale(2, RoundingMode.HALF_DOWN).toString().replace(".", ","));
        FormFormaPagamentoPDV.txtDescontoValor.setText(venda.getValorDesconto().setScale(2, RoundingMode.HALF_DOWN).toString().replace(".", ","));

        // The percentage is the discount times 100, divided by the total and rounded to two places.
        // A total of 300 with a discount of 30 gives 10.00. A zero total shows a percentage of
        // zero.
        FormFormaPagamentoPDV.txtDescontoPorcentagem.setText((venda.getValorTotal().signum() == 0 ? BigDecimal.ZERO : venda.getValorDesconto().multiply(new BigDecimal("100.0")).divide(venda.getValorTotal(), 2, RoundingMode.HALF_DOWN)).setScale(2, RoundingMode.HALF_DOWN).toString().replace(".", ","));
        // The same formula as the discount percentage, applied to the increment; a total of 200
        // with an increment of 15 gives 7,50.
        FormFormaPagamentoPDV.txtValorAcrescimoPorcentagem.setText((venda.getValorTotal().signum() == 0 ? BigDecimal.ZERO : venda.getValorAcrescimento().multiply(new BigDecimal("100.0")).divide(venda.getValorTotal(), 2, RoundingMode.HALF_DOWN)).setScale(2, RoundingMode.HALF_DOWN).toString().replace(".", ","));

        // The list must not be null; when it is empty, the payment listing is left as it is.
        if (!venda.getVendaPagamentoList().isEmpty()){
            FormFormaPagamentoPDV.getInstancia().listarPagamentos();
        }

    }
}
