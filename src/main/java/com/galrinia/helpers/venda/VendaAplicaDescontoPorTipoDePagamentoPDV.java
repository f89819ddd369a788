/*
 * Applies a discount chosen on the PDV payment screen by filling items one after another, then
 * writes the recalculated figures onto that screen. aplicarDesconto either skips the check or
 * first compares the discount's share of the sale total with the system's general maximum
 * percentage. When that maximum is exceeded it shows a message and changes nothing. Both branches
 * load the static total with the amount and consume it item by item before finalizar, which is
 * public and can also be called alone to refresh the screen.
 */
package com.galrinia.helpers.venda;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.venda.FormFormaPagamentoPDV;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.VendaProduto;
import com.galrinia.util.CalculaPorcentagem;
import com.galrinia.util.MensagemUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class VendaAplicaDescontoPorTipoDePagamentoPDV {

    /**
     * Amount still to distribute; each pass through aplicarDesconto resets it to the new discount
     * before the loop.
     */
    private static BigDecimal total = BigDecimal.ZERO;

    public static void aplicarDesconto(Venda venda, BigDecimal desconto) {

        if (!FormPrincipal.PARAMETRO_SISTEMA.getValidarPorcentagemMaximaDescontoGeral()) {
            total = desconto;
            for (VendaProduto vendaProduto : venda.getVendaProdutoList()) {

                vendaProduto.processarDescontoAcrescimos();
                BigDecimal valorTotalProduto = vendaProduto.getValorTotalAcrescimosDesconto();
                // An item takes up to its full total and the rest moves on: 15 over items of 10
                // and 8 gives 10, then 5, and the loop stops. An amount equal to an item's total
                // also stops there; items past the stop keep their previous discounts.
                if (total.compareTo(valorTotalProduto) > 0) {
                    vendaProduto.setValorDesconto(valorTotalProduto);
                } else if (total.compareTo(valorTotalProduto) <= 0) {
                    vendaProduto.setValorDesconto(total);
                    break;
                }

                total = total.subtract(valorTotalProduto);
            }
            finalizar(venda);
            return;
        }

        CalculaPorcentagem calculadora = new CalculaPorcentagem();
        BigDecimal valorDesconto = calculadora.porcentagemValorTotal(venda.getValorTotal(), desconto);
        // Equality is allowed, so a share exactly at the maximum is accepted.
        if (valorDesconto.compareTo(FormPrincipal.PARAMETRO_SISTEMA.getPorgentagemMaximaDescontoGeral()) <= 0) {
            total = desconto;
            for (VendaProduto vendaProduto : venda.getVendaProdutoList()) {

                vendaProduto.processarDescontoAcrescimos();
                BigDecimal valorTotalProduto = vendaProduto.getValorTotalAcrescimosDesconto();
                if (total.compareTo(valorTotalProduto) > 0) {
                    vendaProduto.setValorDesconto(valorTotalProduto);
                } else if (total.compareTo(valorTotalProduto) <= 0) {
                    vendaProduto.setValorDesconto(total);
                    break;
                }

                total = total.subtract(valorTotalProduto);
            }
            finalizar(venda);
        } else {
            MensagemUtil.mensagemGrande("O valor de desconto dos itens ultrapassam o valor máximo permitido pelo sistema.\n"
                    + "Verifique item a item o valor de desconto.\n"
                    + "Máximo permitido é " + FormPrincipal.PARAMETRO_SISTEMA.getPorgentagemMaximaDescontoGeral().setScale(2).toString() + "%");
        }
    }

    public static void finalizar(Venda venda) {
        venda.calculaTotal();
        venda.calcularDescontoDosProdutos();
        venda.calcularAcrescimosDosProdutos();

        // The labels below are static fields set directly; only vendaFechamento and the listing
        // and change calls go through getInstancia.
        FormFormaPagamentoPDV.getInstancia().vendaFechamento = venda;
        FormFormaPagamentoPDV.txtValorPago.setText(venda.totalVendaTotalizada().setScale(2, RoundingMode.HALF_DOWN).toString().replace(".", ","));
        FormFormaPagamentoPDV.lbTotal.setText((venda.getValorTotal().add(venda.getValorAcrescimento())).subtract(venda.getValorDesconto()).setScale(2, RoundingMode.HALF_DOWN).toString().replace(".", ","));
        FormFormaPagamentoPDV.lbAcrescimo.setText(venda.getValorAcrescimento().setScale(2, RoundingMode.HALF_DOWN).toString().replace(".", ","));
        FormFormaPagamentoPDV.lbDesconto.setText(venda.getValorDesconto().setScale(2, RoundingMode.HALF_DOWN).toString().replace(".", ","));
        // The amount times 100 is divided by the total at two decimals. A zero total shows "0,00".
        FormFormaPagamentoPDV.txtValorDescontoPorcentagem.setText(venda.getValorTotal().signum() == 0 ? "0,00" : venda.getValorDesconto().multiply(
                new BigDecimal("100.0"))
                        .divide(venda.getValorTotal(), 2, RoundingMode.HALF_DOWN).toString().replace(".", ","));
        // Same calculation for the surcharge: 5.00 on a total of 40.00 gives 500.0 / 40.00 =
        // 12.50, shown as "12,50".
        FormFormaPagamentoPDV.txtValorAcrescimoPorcentagem.setText(venda.getValorTotal().signum() == 0 ? "0,00" : venda.getValorAcrescimento().multiply(
                new BigDecimal("100.0"))
                        .divide(venda.getValorTotal(), 2, RoundingMode.HALF_DOWN).toString().replace(".", ","));

        // Payments are listed only when the sale already has some; change is recalculated either
        // way.
        if (venda.getVendaPagamentoList().size() > 0) {
            FormFormaPagamentoPDV.getInstancia().listarPagamentos();
        }
        FormFormaPagamentoPDV.getInstancia().calcularTroco(BigDecimal.ZERO);
    }

}
