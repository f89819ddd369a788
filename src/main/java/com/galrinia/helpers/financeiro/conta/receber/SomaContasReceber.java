/*
 * Updates each account with interest via CalcularJuros, then sums the updated values of the
 * non-null entries.
 */
package com.galrinia.helpers.financeiro.conta.receber;

import com.galrinia.modelo.ContaReceber;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class SomaContasReceber {
    public static BigDecimal somar( List<ContaReceber> contas){
        contas.forEach(c -> CalcularJuros.calcular(c));
        // The sum is rounded to two decimals with HALF_DOWN, so 10.005 becomes 10.00 and 10.006
        // becomes 10.01; an empty list gives 0.00.
        BigDecimal total = contas.stream().filter(cr -> cr != null).map(ContaReceber::getValorAtualizado).reduce(BigDecimal.ZERO, BigDecimal::add).setScale(2, RoundingMode.HALF_DOWN);
        return total;
    }
}
