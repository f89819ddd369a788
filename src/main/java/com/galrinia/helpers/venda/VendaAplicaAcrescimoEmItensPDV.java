/*
 * Applies a percentage surcharge to each item of a PDV sale, recomputes the sale, shows the new
 * total and surcharge on the sales table form, closes the payment form and asks for payment again.
 */
package com.galrinia.helpers.venda;

import com.galrinia.formulario.venda.FormFormaPagamentoPDV;
import com.galrinia.formulario.venda.FormVendaTabela;
import com.galrinia.modelo.Venda;
import com.galrinia.util.CalculaPorcentagem;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class VendaAplicaAcrescimoEmItensPDV
{
    public static void aplicarAcrescimo(Venda venda, BigDecimal valorPorcentagemAcrescimos) {
        CalculaPorcentagem calculadora = new CalculaPorcentagem();

        // Each item's total is refreshed before the percentage is applied, and only the difference
        // is kept as its surcharge.
        venda.getVendaProdutoList().stream().forEach(produtoDaVenda -> {
            produtoDaVenda.calcularValorTotalProdutoQuantidadePrevenda();
            BigDecimal valor = calculadora.calculaPorcentagemSomando(produtoDaVenda.getValorTotal() , valorPorcentagemAcrescimos);
            produtoDaVenda.setValorAcrescimos( valor.subtract(produtoDaVenda.getValorTotal()));
        });

        // Totals are recomputed before item discounts and surcharges, the same order the other
        // surcharge paths use.
        venda.calculaTotal();
        venda.calcularDescontoDosProdutos();
        venda.calcularAcrescimosDosProdutos();

        FormVendaTabela.getInstancia().vendaOperacao = venda;
        FormVendaTabela.getInstancia().informaTotal();
        FormFormaPagamentoPDV.getInstancia().fecharFormulario();

        // The sale surcharge is rounded half up to two decimals and shown with a comma separator.
        FormVendaTabela.getInstancia().txtAcrescimo.setText(venda.getValorAcrescimento().setScale(2, RoundingMode.HALF_UP).toString().replace("." , ","));

        VendaInformarPagamentoPDV.informar(venda, FormVendaTabela.getInstancia());
    }
}
