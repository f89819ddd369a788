/*
 * Computes change as money received minus the amount owed, rounded to two decimals with HALF_DOWN.
 * There are variants for a whole sale, a whole sale that also counts payment-method fees, a
 * per-item table payment and a partial payment.
 */
package com.galrinia.helpers.venda;

import com.galrinia.modelo.Venda;
import com.galrinia.modelo.VendaPagamentoParcial;
import com.galrinia.modelo.VendaPagamentoProdutoMesa;

import java.math.BigDecimal;

public class VendaTroco {

    public BigDecimal calculaTroco(Venda venda, BigDecimal valorRecebido) {
        // Only this variant also records the received total on the sale, as the earlier payments
        // plus the new amount.
        venda.setValorRecebido(venda.somaPagamento().add(valorRecebido));
        BigDecimal troco = venda.somaPagamento().add(valorRecebido)
                .subtract(venda.totalVendaTotalizada())
                .setScale(2, BigDecimal.ROUND_HALF_DOWN);
        return troco;
    }

    public BigDecimal calculaTrocoComTaxa(Venda venda, BigDecimal valorRecebido) {
        BigDecimal troco = venda.somaPagamento().add(venda.getValorTotalTaxaPagamento())
                .add(valorRecebido)
                .subtract(venda.totalVendaTotalizada())
                .setScale(2, BigDecimal.ROUND_HALF_DOWN);
        return troco;
    }

    public BigDecimal calculaTrocoParcial(VendaPagamentoProdutoMesa venda, BigDecimal valorRecebido) {
        venda.totalizarVenda();
        // A negative result means the payment is still short: receiving 20.00 against 25.00 gives
        // -5.00.
        BigDecimal troco = valorRecebido.subtract(venda.totalProdutos()).setScale(2, BigDecimal.ROUND_HALF_DOWN);
        return troco;
    }

    public BigDecimal calculaTrocoParcialVenda(VendaPagamentoParcial venda, BigDecimal valorRecebido) {

        BigDecimal troco = valorRecebido.subtract(venda.getVenda().calculaTotal()).setScale(2, BigDecimal.ROUND_HALF_DOWN);
        return troco;
    }

}
