/*
 * Totals the per-item surcharges of a sale. The total is given either as money or as a percentage
 * of venda.getValorComDescontosAcrecimos through CalculaPorcentagem.porcentagemValor.
 */
package com.galrinia.helpers.venda;

import com.galrinia.modelo.Venda;
import com.galrinia.modelo.VendaProduto;
import com.galrinia.util.CalculaPorcentagem;

import java.math.BigDecimal;
import java.util.Objects;

public class VendaCalculaAcrescimo {

    private static BigDecimal valorDoAcrescimo(Venda venda) {
        BigDecimal valor = BigDecimal.ZERO;

        // Null entries in the item list are skipped, and an empty list sums to zero. A null
        // getValorAcrescimos on an item would still reach BigDecimal::add.
        valor = venda.getVendaProdutoList().stream()
                .filter(Objects::nonNull)
                .map(VendaProduto::getValorAcrescimos)
                .reduce(BigDecimal.ZERO, BigDecimal::add);

        return valor;
    }

    public static BigDecimal valorAcrescimoDinheiro(Venda venda) {
        return valorDoAcrescimo(venda);
    }

    public static BigDecimal valorAcrescimoPorcentagem(Venda venda) {

        CalculaPorcentagem calculadora = new CalculaPorcentagem();

        BigDecimal valorDinheiro = valorDoAcrescimo(venda);

        BigDecimal valorPorcentagem = calculadora.porcentagemValor(
                venda.getValorComDescontosAcrecimos(),
                valorDinheiro
        );

        return valorPorcentagem;
    }

}
