/*
 * Applies a discount chosen at pre-sale payment by filling items one after another, then pushes
 * the recalculated figures to the pre-sale payment and pre-sale forms. aplicarDesconto either
 * skips the check or first compares the discount's share of the sale total with the system's
 * general maximum percentage. When that maximum is exceeded it shows a message and changes
 * nothing. Both branches load the static total with the amount and consume it item by item before
 * finalizar, which is public and can also be called alone to refresh the forms.
 */
package com.galrinia.helpers.venda;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.venda.FormPagamentoPreVenda;
import com.galrinia.formulario.venda.FormPreVenda;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.VendaProduto;
import com.galrinia.util.CalculaPorcentagem;
import com.galrinia.util.MensagemUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class VendaAplicaDescontoPorTipoDePagamento {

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

        CalculaPorcentagem calculadora = new CalculaPorcentagem();
        // HALF_DOWN at two decimals, then a comma separator: 12.345 shows as "12,34" and 12.346 as
        // "12,35".
        FormPagamentoPreVenda.getInstancia().txtValorPago.setText(venda.totalVendaTotalizada().setScale(2, RoundingMode.HALF_DOWN).toString().replace(".", ","));
        FormPagamentoPreVenda.getInstancia().lbTotal.setText((venda.getValorTotal().subtract(venda.getValorDesconto()).add(venda.getValorAcrescimento())).setScale(2, RoundingMode.HALF_DOWN).toString().replace(".", ","));
        FormPagamentoPreVenda.getInstancia().txtVlrAcres.setText(venda.getValorAcrescimento().setScale(2, RoundingMode.HALF_DOWN).toString().replace(".", ","));
        FormPagamentoPreVenda.getInstancia().txtVlrDesc.setText(venda.getValorDesconto().setScale(2, RoundingMode.HALF_DOWN).toString().replace(".", ","));
        // The percentage fields show porcentagemValorTotal's result as is, with no fixed scale and
        // no comma replacement.
        FormPagamentoPreVenda.getInstancia().txtPAcres.setText(calculadora.porcentagemValorTotal(venda.getValorTotal(), venda.getValorAcrescimento()).toString());
        FormPagamentoPreVenda.getInstancia().txtPorDesc.setText(calculadora.porcentagemValorTotal(venda.getValorTotal(), venda.getValorDesconto()).toString());

        // The sale is handed to the form before payments are listed and change is computed on the
        // same instance.
        FormPagamentoPreVenda.getInstancia().vendaFechamento = venda;
        FormPagamentoPreVenda.getInstancia().listarPagamentos();
        FormPagamentoPreVenda.getInstancia().calcularTroco(BigDecimal.ZERO);
        FormPagamentoPreVenda.getInstancia().lbValorVendaSemDescontoAcrescimos.setText("R$ VENDA " + venda.getValorTotal().setScale(2, RoundingMode.HALF_DOWN).toString());

        FormPreVenda.getInstancia().listarItensGrade();
        FormPreVenda.getInstancia().informaTotal();
    }

}
