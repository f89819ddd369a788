/*
 * Totals a list of receivables. somar adds their updated values and somarRecebimento adds their
 * received amounts, both rounded to two decimals with HALF_DOWN.
 */
package com.galrinia.helpers.financeiro.conta.receber;

import com.galrinia.modelo.ContaReceber;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class SomaContasReceber {
    public static BigDecimal somar(List<ContaReceber> contas) {
        // Null accounts are skipped, and an empty list gives 0.00. HALF_DOWN turns 10.125 into
        // 10.12 and 10.1251 into 10.13.
        BigDecimal total = contas.stream()
                .filter(cr -> cr != null)
                .map(ContaReceber::getValorAtualizado)
                .reduce(BigDecimal.ZERO, BigDecimal::add)
                .setScale(2, RoundingMode.HALF_DOWN);

        return total;
    }

    public static BigDecimal somarRecebimento(List<ContaReceber> contas) {
        BigDecimal total = contas.stream()
                .filter(cr -> cr != null)
                .map(ContaReceber::getValorRecebido)
                .reduce(BigDecimal.ZERO, BigDecimal::add)
                .setScale(2, RoundingMode.HALF_DOWN);

        return total;
    }
}
