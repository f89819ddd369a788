/*
 * Applies a percentage increment to every item of a pre-sale. Each item's increment is replaced by
 * the difference from calculaPorcentagemSomando's result, and then finalizar refreshes the
 * pre-sale payment screen: the amount due, the total text, the sale reference, the payments list
 * and the change. finalizar is public and recalculates the totals itself, so it can be called on
 * its own.
 */
package com.galrinia.helpers.venda;

import com.galrinia.formulario.venda.FormPagamentoPreVenda;
import com.galrinia.formulario.venda.FormPreVenda;
import com.galrinia.modelo.Venda;
import com.galrinia.util.CalculaPorcentagem;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class VendaAplicaAcrescimoEmItensPorTipoPagamento {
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

        // The pre-sale screen's sale reference is updated before the payment screen is filled.
        FormPreVenda.getInstancia().vendaOperacao = venda;
        finalizar(venda);
    }

    public static void finalizar(Venda venda) {
        venda.calculaTotal();
        venda.calcularDescontoDosProdutos();
        venda.calcularAcrescimosDosProdutos();

        new CalculaPorcentagem();

        FormPagamentoPreVenda.getInstancia().informarValor(venda.totalVendaTotalizada());

        // The total shown is total minus discount plus increment, rounded half down to two places;
        // 100 minus 10 plus 5.125 gives 95.125, which shows as 95,12.
        FormPagamentoPreVenda.getInstancia().txtTotal.setText(venda.getValorTotal().subtract(venda.getValorDesconto()).add(venda.getValorAcrescimento()).setScale(2, RoundingMode.HALF_DOWN).toString().replace(".", ","));
        FormPagamentoPreVenda.getInstancia().vendaFechamento = venda;
        FormPagamentoPreVenda.getInstancia().listarPagamentos();
        // The change is worked out with zero received.
        FormPagamentoPreVenda.getInstancia().calcularTroco(BigDecimal.ZERO);
    }
}
