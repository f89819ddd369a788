/*
 * Totals the per-item discounts of a sale. The total is given either as money or as a percentage
 * of venda.getValorComDescontosAcrecimos through CalculaPorcentagem.porcentagemValor.
 */
package com.galrinia.helpers.venda;

import com.galrinia.modelo.Venda;
import com.galrinia.modelo.VendaProduto;
import com.galrinia.util.CalculaPorcentagem;

import java.math.BigDecimal;
import java.util.Objects;

public class VendaCalculaDesconto {

    private static BigDecimal valorDoDesconto(Venda venda) {
        BigDecimal valor = BigDecimal.ZERO;

        // Null entries in the item list are skipped, and an empty list sums to zero. A null
        // getValorDesconto on an item would still reach BigDecimal::add.
        valor = venda.getVendaProdutoList().stream()
                .filter(Objects::nonNull)
                .map(VendaProduto::getValorDesconto)
                .reduce(BigDecimal.ZERO, BigDecimal::add);

        return valor;
    }

    public static BigDecimal valorDescontoDinheiro(Venda venda) {
        return valorDoDesconto(venda);
    }

    public static BigDecimal valorDescontoPorcentagem(Venda venda) {

        CalculaPorcentagem calculadora = new CalculaPorcentagem();

        BigDecimal valorDinheiro = valorDoDesconto(venda);

        BigDecimal valorPorcentagem = calculadora.porcentagemValor(
                venda.getValorComDescontosAcrecimos(),
                valorDinheiro
        );

        return valorPorcentagem;
    }

}
