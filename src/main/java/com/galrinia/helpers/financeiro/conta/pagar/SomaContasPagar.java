/*
 * Adds up the updated values of a list of payable accounts. Null entries are skipped, and the
 * total is rounded up to two decimals.
 */
package com.galrinia.helpers.financeiro.conta.pagar;

import com.galrinia.modelo.ContaPagar;

import java.math.BigDecimal;
import java.util.List;

public class SomaContasPagar {
    
    public static BigDecimal somar(List<ContaPagar> contas) {
        // An empty list gives ZERO. An account whose getValorAtualizado is null would make
        // BigDecimal.add throw a NullPointerException.
        BigDecimal total = contas.stream()
                .filter(cr -> cr != null)
                .map(ContaPagar::getValorAtualizado)
                .reduce(BigDecimal.ZERO, BigDecimal::add);
        // ROUND_UP rounds away from zero at the third decimal, so a total of 10.001 becomes 10.01
        // and -10.001 becomes -10.01.
        return total.setScale(2, BigDecimal.ROUND_UP);
    }
    


}
