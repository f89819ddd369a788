/*
 * Applies a percentage increment to every item of a PDV sale. Each item's earlier increment is
 * replaced by the difference between calculaPorcentagemSomando's result and the refreshed item
 * total, and the sale totals are recalculated. The table screen's sale and total are then updated,
 * the payment-method form is closed and the increment is shown, after which
 * VendaInformarPagamentoPDV takes up payment.
 */
package com.galrinia.helpers.venda;

import com.galrinia.formulario.venda.FormFormaPagamentoPDV;
import com.galrinia.formulario.venda.FormVendaTabela;
import com.galrinia.interfaces.TelaComPesquisaCliente;
import com.galrinia.interfaces.TelaDeVendas;
import com.galrinia.modelo.Venda;
import com.galrinia.util.CalculaPorcentagem;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class VendaAplicaAcrescimoEmItensPDV {

    public static void aplicarAcrescimo(Venda venda, BigDecimal valorPorcentagemAcrescimos, TelaDeVendas tela,TelaComPesquisaCliente telaCliente) {
        CalculaPorcentagem calculadora = new CalculaPorcentagem();
        venda.getVendaProdutoList().stream().forEach(produtoDaVenda -> {
            // The item total is refreshed first so that the percentage is taken from the current
            // quantity and price.
            produtoDaVenda.calcularValorTotalProdutoQuantidadePrevenda();
            BigDecimal valor = calculadora.calculaPorcentagemSomando(produtoDaVenda.getValorTotal(), valorPorcentagemAcrescimos);
            produtoDaVenda.setValorAcrescimos(valor.subtract(produtoDaVenda.getValorTotal()));
        });
        venda.calculaTotal();
        venda.calcularDescontoDosProdutos();
        venda.calcularAcrescimosDosProdutos();

        // The sale reference must be set before informaTotal, which reads it.
        FormVendaTabela.getInstancia().vendaOperacao = venda;
        FormVendaTabela.getInstancia().informaTotal();

        FormFormaPagamentoPDV.getInstancia().fechar();

        // The increment is rounded half up to two decimals for display.
        // The comma is the display decimal separator.
        FormVendaTabela.getInstancia().txtAcrescimo.setText(venda.getValorAcrescimento().setScale(2, RoundingMode.HALF_UP).toString().replace(".", ","));

        VendaInformarPagamentoPDV.informar(venda, tela, telaCliente);
    }

}
