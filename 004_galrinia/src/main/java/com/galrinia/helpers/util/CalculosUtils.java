/*
 * Static helpers for money rounding, percentage arithmetic, BigDecimal sign and comparison checks,
 * and parsing currency text into BigDecimal. The Double overloads use plain floating-point
 * arithmetic. Most BigDecimal divisions round HALF_UP at the dividend's scale unless a scale,
 * RoundingMode or MathContext is passed. Several methods catch their own exceptions and return
 * zero or null instead of failing.
 */
package com.galrinia.helpers.util;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;

public class CalculosUtils {

    public static Double arredonda(Double valor) {
        // BigDecimal.valueOf works from the double's canonical text, so 2.675 rounds to 2.68; a
        // null argument throws when unboxed.
        double doubleValue = BigDecimal.valueOf(valor).setScale(2, RoundingMode.HALF_UP).doubleValue();
        return doubleValue;
    }

    public static BigDecimal arredonda(BigDecimal valor) {
        BigDecimal bigDecimal = valor.setScale(2, RoundingMode.HALF_UP);
        return bigDecimal;
    }

    public static Double calculaPorcentagemPorValores(Double valorAtual, Double valorTotal) {
        // This is double division, so a zero valorTotal gives Infinity, or NaN for 0/0, instead of
        // throwing.
        double porcentagem = (valorAtual / valorTotal) * 100d;
        return porcentagem;
    }

    public static Double calculaValorPorPorcentagem(Double valor, Double porcentagem) {
        double valorCalculado = ((valor * porcentagem) / 100d);
        return valorCalculado;
    }

    public static BigDecimal calculaPorcentagemPorValores(BigDecimal valorAtual, BigDecimal valorTotal) {
        // The ×100 comes before the division, whose result keeps the product's scale. 25/200
        // gives 12.5, while 25.00/200 gives 12.500.
        BigDecimal porcentagem = (valorAtual.multiply(BigDecimal.valueOf(100d)).divide(valorTotal, RoundingMode.HALF_UP));
        return porcentagem;
    }

    public static BigDecimal calculaPorcentagemPorValoresComScale(BigDecimal valorAtual, BigDecimal valorTotal,Integer scale) {

        //somente para evitar erro de divisão
        if (isZero(valorAtual)) {
            // A zero current value gives 0%.
            return BigDecimal.ZERO.setScale(scale);
        }
        if (isZero(valorTotal)) {
            // A zero total is replaced by the larger of 0.01 and 10^-scale, so the divisor is
            // never below 0.01. With scale 2 and valorAtual 5, the result is 5.00/0.01 = 500.00,
            // times 100.00 = 50000.0000.
            valorTotal = BigDecimal.valueOf(0.01).max(BigDecimal.ONE.movePointLeft(scale));
        }
        
        BigDecimal porcentagem = null;
        
        try {
             // The division rounds to scale digits before the ×100, which then doubles the scale.
             // For 1/3 at scale 2: 1.00/3.00 = 0.33, then 0.33 × 100.00 = 33.0000.
             porcentagem = (valorAtual.setScale(scale, RoundingMode.HALF_UP).divide(valorTotal.setScale(scale, RoundingMode.HALF_UP), RoundingMode.HALF_UP)).multiply(BigDecimal.valueOf(100d).setScale(scale, RoundingMode.HALF_UP));
        } catch (Exception e) {}
       
        // Stays null when anything inside the try throws.
        return porcentagem;
    }

    public static BigDecimal calculaValorPorPorcentagem(BigDecimal valor, BigDecimal porcentagem) {
        // The result keeps the scale of the product. 200.00 × 12.5 = 2500.000, and dividing by 100
        // gives 25.000.
        BigDecimal valorCalculado = (valor.multiply(porcentagem)).divide(BigDecimal.valueOf(100d), RoundingMode.HALF_UP);
        return valorCalculado;
    }

    public static BigDecimal calculaValorPorPorcentagem(BigDecimal valor, BigDecimal porcentagem, RoundingMode roundingMode) {
        BigDecimal valorCalculado = (valor.multiply(porcentagem)).divide(BigDecimal.valueOf(100d), roundingMode);
        return valorCalculado;
    }

    public static BigDecimal retornaPorcetagem(BigDecimal valorOriginal, BigDecimal valorModificado) {
        // This is an absolute difference, so a rise and a fall look the same. It keeps
        // valorModificado's scale: 90.00/100.00 gives 10.00, and 90/100 gives 10.
        BigDecimal valorCalculado = valorModificado.multiply(new BigDecimal(100)).divide(valorOriginal, RoundingMode.HALF_UP).subtract(new BigDecimal(100)).abs();
        return valorCalculado;
    }

    public static BigDecimal retornaPorcetagemProduto(BigDecimal valorOld, BigDecimal valorNew) {
        BigDecimal retorno = BigDecimal.ZERO;
        try {
            // The quotient keeps 4 significant digits. For 80 and 100: 0.8 × 100 = 80.0, minus 100
            // gives -20.0, and abs gives 20.0. A zero or null argument throws, which is caught,
            // and zero is returned.
            retorno = valorOld.divide(valorNew, new MathContext(4, RoundingMode.HALF_EVEN)).multiply(new BigDecimal(100)).subtract(new BigDecimal(100)).abs();
        } catch (Exception e) {
        }
        return retorno;
    }

    public static BigDecimal retornaMargemLucro(BigDecimal valorVenda, BigDecimal valorCusto) {
        BigDecimal retorno = BigDecimal.ZERO;
        try {
            MathContext mathContext = new MathContext(4, RoundingMode.HALF_EVEN);
            // This is not made absolute, so a sale price below cost gives a negative margin. For
            // 100 and 30: 3.333 × 100 = 333.300, minus 100 = 233.300.
            retorno = valorVenda.divide(valorCusto, mathContext).multiply(new BigDecimal(100)).subtract(new BigDecimal(100));
        } catch (Exception e) {
        }

        return retorno;

    }

    public static BigDecimal retornaParcela(BigDecimal valorTotal, Integer parcelas) {
        try {
            // Precision 0 means unlimited, so exact quotients work (100.00/4 = 25.00). A
            // non-terminating one such as 100.00/3 throws and is handled by the catch.
            MathContext mathContext = new MathContext(0, RoundingMode.HALF_EVEN);
            BigDecimal bigDecimal = valorTotal.setScale(2, RoundingMode.HALF_EVEN).divide(new BigDecimal(parcelas), mathContext);
            return bigDecimal.setScale(2, RoundingMode.HALF_EVEN);
        } catch (Exception e) {
            // Retries by rounding HALF_EVEN at the dividend's scale of 2, so 100.00/3 gives 33.33;
            // a zero parcelas throws again here.
            BigDecimal bigDecimal = valorTotal.setScale(2, RoundingMode.HALF_EVEN).divide(new BigDecimal(parcelas), RoundingMode.HALF_EVEN);
            return bigDecimal.setScale(2, RoundingMode.HALF_EVEN);
        }

    }
    
    public static boolean isNegativo(BigDecimal b) {
        return b.signum() == -1;
    }

    public static boolean isZero(BigDecimal b) {
        return b.signum() == 0;
    }

    public static boolean isMenor(BigDecimal b1, BigDecimal b2) {
        return (b1.compareTo(b2) < 0);
    }

    public static boolean isMaior(BigDecimal b1, BigDecimal b2) {
        return (b1.compareTo(b2) > 0);
    }

    public static boolean isIgual(BigDecimal b1, BigDecimal b2) {
        // Compares the double values, so scale is ignored: 1.0 and 1.00 count as equal.
        return (b1.doubleValue() == b2.doubleValue());
    }

    public static boolean isVazio(BigDecimal b1) {
        // Null counts as empty here, while isZero throws on null.
        return (b1 == null || b1.signum() == 0);
    }

    public static boolean isVazio(Double valorDouble) {
        BigDecimal valorBigDecimal = null;
        if (valorDouble != null) {
            valorBigDecimal = BigDecimal.valueOf(valorDouble);
        }
        // A null Double or any zero value is empty.
        return (valorBigDecimal == null || valorBigDecimal.signum() == 0);
    }

    public static BigDecimal ajustaDecimaisConverteRetornaValor(String valor) {
        BigDecimal retorno = BigDecimal.ZERO;
        try {
            // The first attempt strips "R$" and "%" and parses dot-decimal text, so "1.234" reads
            // as 1.234 here.
            valor = valor.replace("R$", "").replace("%", "").trim();
            BigDecimal bigDecimal = new BigDecimal(valor);
            retorno = bigDecimal;
        } catch (Exception e) {
            try {
                // The fallback treats dots as thousands separators and the comma as the decimal
                // point: "R$ 1.234,56" becomes 1234.56. Text that fails both attempts, or null,
                // returns ZERO.
                valor = valor.replace(".", "").replace(",", ".");
                BigDecimal bigDecimal = new BigDecimal(valor);
                retorno = bigDecimal;
            } catch (Exception e2) {
            }

        }
        return retorno;
    }

    public static BigDecimal removeSinal(BigDecimal valor) {
        BigDecimal abs = valor.abs();
        return abs;
    }
    
    public static BigDecimal inverteSinal(BigDecimal valor) {
        BigDecimal negate = valor.negate();
        return negate;
    }

    public static void main(String[] args) {

        // With a sale price of 100 and a cost of 50: 100/50 = 2, × 100 = 200, minus 100 prints
        // 100.
        BigDecimal bigDecimal = retornaMargemLucro(BigDecimal.valueOf(100L), BigDecimal.valueOf(50L));
        System.out.println(bigDecimal);

    }

}
