/*
 * Spreads a percentage increase over every item of a sale, recalculates the sale, and writes the
 * new figures into the payment form's shared static fields. Each item's total is refreshed first.
 * The increase is then stored as the gap between the raised value and that total. Next the sale
 * recalculates its total, discounts and increases, in that order. Last, the form receives the
 * sale, redraws its payment list when payments exist and recomputes change.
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

        // The item total is refreshed from quantity before the percentage is read, so the increase
        // follows the current value; if calculaPorcentagemSomando returns 110 for a total of 100,
        // the stored increase is 10.
        venda.getVendaProdutoList().stream().forEach((produtoDaVenda) ->{
            produtoDaVenda.calcularValorTotalProdutoQuantidadePrevenda();
            BigDecimal valor = calculadora.calculaPorcentagemSomando(produtoDaVenda.getValorTotal(), valorPorcentagemAcrescimos);
            produtoDaVenda.setValorAcrescimos(valor.subtract(produtoDaVenda.getValorTotal()));
        });

        venda.calculaTotal();
        venda.calcularDescontoDosProdutos();
        venda.calcularAcrescimosDosProdutos();

        FormFormaPagamentoPDV.getInstancia().vendaFechamento = venda;

        // Amounts are shown with two decimals and a comma separator, so 12.5 becomes 12,50; the
        // displayed total is total plus increase minus discount.
        FormFormaPagamentoPDV.txtValorPago.setText(venda.totalVendaTotalizada().setScale(2, RoundingMode.HALF_DOWN).toString().replace(".", ","));
        FormFormaPagamentoPDV.lbTotal.setText(venda.getValorTotal().add(venda.getValorAcrescimento()).subtract(venda.getValorDesconto()).setScale(2, RoundingMode.HALF_DOWN).toString().replace(".", ","));
        FormFormaPagamentoPDV.lbAcrescimo.setText(venda.getValorAcrescimento().setScale(2, RoundingMode.HALF_DOWN).toString().replace(".", ","));
        FormFormaPagamentoPDV.lbDesconto.setText(venda.getValorDesconto().setScale(2, RoundingMode.HALF_DOWN).toString().replace(".", ","));
        // Percentage = discount × 100 / total, rounded to two places. With a total of 300 and a
        // discount of 30, that is 10.00. A total of zero shows a percentage of zero.
        FormFormaPagamentoPDV.txtValorDescontoPorcentagem.setText((venda.getValorTotal().signum() == 0 ? BigDecimal.ZERO : venda.getValorDesconto().multiply(new BigDecimal("100.0")).divide(venda.getValorTotal(), 2, RoundingMode.HALF_DOWN)).setScale(2, RoundingMode.HALF_DOWN).toString().replace(".", ","));
        // With a total of 200 and an increase of 20, this field shows 10,00; a zero total shows
        // zero instead of dividing.
        FormFormaPagamentoPDV.txtValorAcrescimoPorcentagem.setText((venda.getValorTotal().signum() == 0 ? BigDecimal.ZERO : venda.getValorAcrescimento().multiply(new BigDecimal("100.0")).divide(venda.getValorTotal(), 2, RoundingMode.HALF_DOWN)).setScale(2, RoundingMode.HALF_DOWN).toString().replace(".", ","));
    
        if (!venda.getVendaPagamentoList().isEmpty()){
            FormFormaPagamentoPDV.getInstancia().listarPagamentos();
        }
        
        // Change is recomputed with zero passed in, after the form already holds the updated sale.
        FormFormaPagamentoPDV.getInstancia().calcularTroco(BigDecimal.ZERO);
    }
    
}
