/*
 * Applies a percentage surcharge per item for the pre-sale payment screen and fills that screen
 * with the recomputed values. aplicarAcrescimo stores only the added part per item, recomputes the
 * sale and puts it into the pre-sale form. finalizar, also callable directly, recomputes again and
 * writes the paid value, total, surcharge, discount and their percentages into the payment form.
 * It then sets the form's sale and lists payments.
 */
package com.galrinia.helpers.venda;

import com.galrinia.formulario.venda.FormPagamentoPreVenda;
import com.galrinia.formulario.venda.FormPreVenda;
import com.galrinia.modelo.Venda;
import com.galrinia.util.CalculaPorcentagem;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class VendaAplicaAcrescimoEmItensPorTipoPagamento
{
    public static void aplicarAcrescimo(Venda venda, BigDecimal valorPorcentagemAcrescimos) {
        CalculaPorcentagem calculadora = new CalculaPorcentagem();

        venda.getVendaProdutoList().stream().forEach(produtoDaVenda -> {
            produtoDaVenda.calcularValorTotalProdutoQuantidadePrevenda();
            BigDecimal valor = calculadora.calculaPorcentagemSomando(produtoDaVenda.getValorTotal() , valorPorcentagemAcrescimos);
            produtoDaVenda.setValorAcrescimos( valor.subtract(produtoDaVenda.getValorTotal()));
        });

        venda.calculaTotal();
        venda.calcularDescontoDosProdutos();
        venda.calcularAcrescimosDosProdutos();

        // The sale is put in the pre-sale form before finalizar fills the payment form.
        FormPreVenda.getInstancia().vendaOperacao = venda;
        finalizar(venda);
    }

    public static void finalizar(Venda venda) {
        venda.calculaTotal();
        venda.calcularDescontoDosProdutos();
        venda.calcularAcrescimosDosProdutos();

        CalculaPorcentagem calculadora = new CalculaPorcentagem();
        // Money fields use two decimals with HALF_DOWN and a comma: 12.345 becomes 12.34 and is
        // shown as "12,34".
        FormPagamentoPreVenda.getInstancia().txtValorPago.setText(venda.totalVendaTotalizada().setScale(2, RoundingMode.HALF_DOWN ).toString().replace(".", ","));
        // The label is total minus discount plus surcharge: 100 - 10 + 5 gives "95,00".
        FormPagamentoPreVenda.getInstancia().lbTotal.setText(venda.getValorTotal().subtract(venda.getValorDesconto()).add(venda.getValorAcrescimento()).setScale(2,RoundingMode.HALF_DOWN ).toString().replace(".", ","));
        FormPagamentoPreVenda.getInstancia().txtVlrAcres.setText(venda.getValorAcrescimento().setScale(2, RoundingMode.HALF_DOWN ).toString().replace(".", ","));
        FormPagamentoPreVenda.getInstancia().txtVlrDesc.setText(venda.getValorDesconto().setScale(2, RoundingMode.HALF_DOWN ).toString().replace(".", ","));
        // Percentages are shown with toString only, so they keep a dot separator and their own
        // scale.
        FormPagamentoPreVenda.getInstancia().txtPAcres.setText(calculadora.porcentagemValorTotal( venda.getValorTotal() , venda.getValorAcrescimento()).toString() );
        FormPagamentoPreVenda.getInstancia().txtPorDesc.setText(calculadora.porcentagemValorTotal( venda.getValorTotal() , venda.getValorDesconto()).toString() );


        // The sale is set on the form before listPagamentos and calcularTroco, and change is
        // computed with zero.
        FormPagamentoPreVenda.getInstancia().vendaFechamento = venda;
        FormPagamentoPreVenda.getInstancia().listarPagamentos();
        FormPagamentoPreVenda.getInstancia().calcularTroco(BigDecimal.ZERO);

        // This label is not comma-formatted: a total of 150 shows as "R$ VENDA 150.00".
        FormPagamentoPreVenda.getInstancia().lbValorVendaSemDescontoAcrescimos.setText("R$ VENDA " + venda.getValorTotal().setScale(2, RoundingMode.HALF_DOWN ).toString());

    }

}
