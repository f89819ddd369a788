/*
 * Computes sale totals from the product list. The grand total applies the sale-level discount, the
 * surcharge and the optional couvert and delivery fees and is written back into the sale, while
 * the other two methods only sum item-level discounts or surcharges.
 */
package com.galrinia.helpers.venda;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.VendaProduto;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class VendaTotalizarItens {

    public static BigDecimal totalizar(Venda venda) {
        BigDecimal total = venda.getVendaProdutoList()
                .stream()
                .filter(v -> v != null)
                .map(VendaProduto::getValorComDescontoAcrescimos)
                .reduce(BigDecimal.ZERO, BigDecimal::add);

        // Each adjustment is truncated to five decimals with RoundingMode.DOWN, so 10.1234567
        // becomes 10.12345.
        total = total.subtract(venda.getValorDesconto()).setScale(5, RoundingMode.DOWN);
        total = total.add(venda.getValorAcrescimento()).setScale(5, RoundingMode.DOWN);

        // Couvert and delivery fees count only when the company configuration enables them.
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaTaxaCouvertAtiva()) {
            total = total.add(venda.getTaxaCouvertValor()).setScale(5, RoundingMode.DOWN);
        }

        if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaTaxaEntregaAtiva()) {
            total = total.add(venda.getTaxaEntregaValor()).setScale(5, RoundingMode.DOWN);
        }

        // The payment fee is added without rescaling, so the result keeps the larger scale of the
        // two operands.
        total = total.add(venda.getValorTotalTaxaPagamento());

        venda.setValorTotal(total);

        return total;
    }

    public static BigDecimal totalizarDescontos(Venda venda) {
        BigDecimal total = venda.getVendaProdutoList()
                .stream()
                .filter(v -> v != null)
                .map(VendaProduto::getValorDesconto)
                .reduce(BigDecimal.ZERO, BigDecimal::add);
        return total;
    }

    public static BigDecimal totalizarAcrescimos(Venda venda) {
        BigDecimal total = venda.getVendaProdutoList()
                .stream()
                .filter(v -> v != null)
                .map(VendaProduto::getValorAcrescimos)
                .reduce(BigDecimal.ZERO, BigDecimal::add);

        return total;

    }
}
