/*
 * Computes money totals for a Venda from its product list. The grand total starts from the item
 * totals, subtracts the sale discount, adds the surcharge, adds the cover and delivery fees when
 * the company configuration enables them, and adds the payment-method fees; it is then written
 * back into the sale. The other two methods only sum the item discounts and the item surcharges.
 * Null items are skipped in every sum.
 */
package com.galrinia.helpers.venda;

import com.galrinia.modelo.Venda;
import com.galrinia.modelo.VendaProduto;

import java.math.BigDecimal;
import java.math.RoundingMode;

import static com.galrinia.formulario.FormPrincipal.EMPRESA_CONFIGURACAO;

public class VendaTotalizarItens {

    public static BigDecimal totalizar(Venda venda) {
        BigDecimal total = venda.getVendaProdutoList().stream()
                .filter((v) -> (v != null))
                .map(VendaProduto::getValorTotal)
                .reduce(BigDecimal.ZERO, BigDecimal::add);
        // Each of these steps truncates to five decimals with DOWN, so 10.123456 becomes 10.12345.
        // The final payment-fee addition is not rescaled, so the result keeps whatever scale that
        // value brings.
        total = total.subtract(venda.getValorDesconto()).setScale(5, RoundingMode.DOWN);
        total = total.add(venda.getValorAcrescimento()).setScale(5, RoundingMode.DOWN);
        if (EMPRESA_CONFIGURACAO.getVendaTaxaCouvertAtiva()) {
            total = total.add(venda.getTaxaCouvertValor()).setScale(5, RoundingMode.DOWN);
        }
        if (EMPRESA_CONFIGURACAO.getVendaTaxaEntregaAtiva()) {
            total = total.add(venda.getTaxaEntregaValor()).setScale(5, RoundingMode.DOWN);
        }
        total = total.add(venda.getValorTotalTaxaPagamento());
        venda.setValorTotal(total);
        return total;
    }

    public static BigDecimal totalizarDescontos(Venda venda) {
        BigDecimal total = venda.getVendaProdutoList().stream()
                .filter((v) -> (v != null))
                .map(VendaProduto::getValorDesconto)
                .reduce(BigDecimal.ZERO, BigDecimal::add);
        return total;
    }

    public static BigDecimal totalizarAcrescimos(Venda venda) {
        BigDecimal total = venda.getVendaProdutoList().stream()
                .filter((v) -> (v != null))
                .map(VendaProduto::getValorAcrescimos)
                .reduce(BigDecimal.ZERO, BigDecimal::add);
        return total;
    }

}
