/*
 * Does percentage and markup arithmetic on BigDecimal, always against the constant 100. Every
 * division uses MathContext.DECIMAL32, which keeps 7 significant digits, so results are rounded
 * rather than exact.
 */
package com.galrinia.formulario.pontodevenda.gourmet.util;

import java.math.BigDecimal;
import java.math.MathContext;
import java.text.DecimalFormat;

public class SJCalcUtil {

    private static BigDecimal CEM = new BigDecimal("100.00");

    public static void main(String[] args) {
        System.out.println("");
    }

    public static BigDecimal getValor(BigDecimal percentual, BigDecimal valor) {
        if (percentual.compareTo(BigDecimal.ZERO) == -1 || valor.compareTo(BigDecimal.ZERO) == -1) {
            return BigDecimal.ZERO;
        }
        // Negative inputs give zero. For example, 10 percent of 250 is 10/100 = 0.1, then 0.1 ×
        // 250 = 25.0.
        return percentual.divide(CEM, MathContext.DECIMAL32).multiply(valor);
    }

    public static BigDecimal getPercentual(BigDecimal valor, BigDecimal valorTotal) {
        // A zero valorTotal makes divide throw ArithmeticException.
        return valor.divide(valorTotal, MathContext.DECIMAL32).multiply(CEM);
    }

    public static BigDecimal getMargemLucro(BigDecimal venda, BigDecimal custo) {
        if (venda.compareTo(BigDecimal.ZERO) > 0 && custo.compareTo(BigDecimal.ZERO) > 0) {
            // Gives the markup over cost, and zero unless both values are positive. For example,
            // venda 150 and custo 100 give 15000/100 = 150, minus 100 = 50.
            return venda.multiply(CEM).divide(custo, MathContext.DECIMAL32).subtract(CEM);
        } else {
            return BigDecimal.ZERO;
        }
    }

    public static BigDecimal getValorVenda(BigDecimal custo, BigDecimal margem) {
        // Inverse of getMargemLucro: custo 100 and margem 50 give 5000/100 = 50, plus 100 = 150.
        return custo.multiply(margem).divide(CEM, MathContext.DECIMAL32).add(custo);
    }

    public static String getPorcentagem(BigDecimal valorAtual, BigDecimal valorTotal) {
        if (valorTotal.compareTo(BigDecimal.ZERO) <= 0) {
            return new DecimalFormat("#,##0").format(BigDecimal.ZERO) + "%";
        }
        // DecimalFormat "#,##0" rounds to a whole number; for example, 30 of 120 gives 3000/120 =
        // 25, shown as "25%".
        BigDecimal x = valorAtual.multiply(CEM).divide(valorTotal, MathContext.DECIMAL32);
        return new DecimalFormat("#,##0").format(x) + "%";
    }
}
