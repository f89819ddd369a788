package com.galrinia.helpers.util;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;

public class CalculosUtils {

    /**
     * Arredondo o valor de um Double para 2 casas decimais
     */
    public static Double arredonda(Double valor) {
        // BigDecimal.valueOf reads the double's shortest decimal text, so 2.675 rounds HALF_UP to
        // 2.68. A null argument throws on unboxing.
        return BigDecimal.valueOf(valor).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * The result always has scale 2: 1.005 becomes 1.01 and 7 becomes 7.00.
     */
    public static BigDecimal arredonda(BigDecimal valor) {
        return valor.setScale(2, RoundingMode.HALF_UP);
    }

    /**
     * Calcula porcentagem de um valor sobre o valor total.
     */
    public static Double calculaPorcentagemPorValores(Double valorAtual, Double valorTotal) {
        // A zero total gives Infinity or NaN, not an exception.
        double porcentagem = (valorAtual / valorTotal) * 100;
        return porcentagem;
    }

    /**
     * Calcula o valor baseado em uma porcentagem.
     */
    public static Double calculaValorPorPorcentagem(Double valor, Double porcentagem) {
        double valorCalculado = (valor * porcentagem) / 100;
        return valorCalculado;
    }

    /**
     * Calcula porcentagem de um valor sobre o valor total.
     * @param valorAtual : Valor sobre o qual será calculado o percentual.
     * @param valorTotal : Total referencia para que o Valor seja calcula.
     */
    public static BigDecimal calculaPorcentagemPorValores(BigDecimal valorAtual, BigDecimal valorTotal) {
        // Multiplying by 100.0 before dividing keeps one decimal more than valorAtual. For
        // example, 25.00 over 200 gives 12.500.
        BigDecimal porcentagem = (valorAtual.multiply(BigDecimal.valueOf(100.0))).divide(valorTotal, RoundingMode.HALF_UP);
        return porcentagem;
    }

    /**
     * Calcula porcentagem de um valor sobre o valor total com a escala informada.
     * @param valorAtual : Valor sobre o qual será calculado o percentual.
     * @param valorTotal : Total referencia para que o Valor seja calcula.
     * @param scale      : Quantidade de casas decimais que serão consideradas.
     */
    public static BigDecimal calculaPorcentagemPorValoresComScale(BigDecimal valorAtual, BigDecimal valorTotal, Integer scale) {

        // A zero or null current value gives 0%. A zero or null total is replaced by 0.01, or by
        // one unit of the scale when that is coarser, so the divisor is never zero.
        if (CalculosUtils.isZero(valorAtual)) {
            return BigDecimal.ZERO.setScale(scale);
        }
        if (CalculosUtils.isZero(valorTotal)) {
            valorTotal = BigDecimal.valueOf(0.01).max(BigDecimal.ONE.movePointLeft(scale));
        }

        BigDecimal porcentagem = null;
        // Both operands are rounded to scale before dividing, and the result has twice that scale.
        // With scale 2, 30 / 40 gives 0.75 and then 75.0000. Returns null when anything throws,
        // such as a null scale.
        try {
            porcentagem = (valorAtual.setScale(scale, RoundingMode.HALF_UP).divide(valorTotal.setScale(scale, RoundingMode.HALF_UP), RoundingMode.HALF_UP))
                    .multiply(BigDecimal.valueOf(100).setScale(scale, RoundingMode.HALF_UP));
        } catch (Exception e) {

        }

        return porcentagem;
    }

    /**
     * Calcula o valor baseado em uma porcentagem.
     * @param valor      : Valor para calcular o percentual.
     * @param porcentagem: Percentual a ser calculado.
     */
    public static BigDecimal calculaValorPorPorcentagem(BigDecimal valor, BigDecimal porcentagem) {
        // The quotient keeps the scale of the product, so 200.00 × 15.5 = 3100.000 gives 31.000.
        BigDecimal valorCalculado = (valor.multiply(porcentagem)).divide(BigDecimal.valueOf(100), RoundingMode.HALF_UP);
        return valorCalculado;
    }

    /**
     * Calcula o valor baseado em uma porcentagem.
     * @param valor         : Valor para calcular o percentual.
     * @param porcentagem   : Percentual a ser calculado.
     * @param roundingMode  : Modo como será tratado os decimais.
     */
    public static BigDecimal calculaValorPorPorcentagem(BigDecimal valor, BigDecimal porcentagem, RoundingMode roundingMode) {
        BigDecimal valorCalculado = (valor.multiply(porcentagem)).divide(BigDecimal.valueOf(100), roundingMode);
        return valorCalculado;
    }

    /**
     * Retorna a porcentagem que o valor está acima ou abaixo do valorOriginal.
     * @param valorOriginal : Valor base do cálculo.
     * @param valorModificado : Valor a ser identificado a porcentagem.
     * @return retornaPorcetagem : Porcentagem encontrada.
     */
    public static BigDecimal retornaPorcetagem(BigDecimal valorOriginal, BigDecimal valorModificado) {
        // The sign is dropped, so 120.00 and 80.00 against 100 both give 20.00. A zero
        // valorOriginal throws ArithmeticException.
        BigDecimal valorCalculado = ((valorModificado.multiply(new BigDecimal(100))).divide(valorOriginal, RoundingMode.HALF_UP)).subtract(new BigDecimal(100)).abs();

        return valorCalculado;
    }

    /**
     * Pego o percentual referente o valorOld sobre o valorNew.
     */
    public static BigDecimal retornaPorcetagemProduto(BigDecimal valorOld, BigDecimal valorNew) {
        BigDecimal retorno = BigDecimal.ZERO;
        try{
	    // Uses four significant digits with HALF_EVEN, so 150 / 120 = 1.25 gives 25.00. A zero or
	    // null valorNew returns ZERO.
	    retorno = valorOld.divide(valorNew, new MathContext(4,RoundingMode.HALF_EVEN)).multiply(new BigDecimal(100)).subtract(new BigDecimal(100)).abs();
	}catch(Exception ex){

        }
	return retorno;
    }
    
    public static BigDecimal retornaMargemLucro(BigDecimal valorVenda, BigDecimal valorCusto) {
        BigDecimal retorno = BigDecimal.ZERO;
        try{
            MathContext mathContext = new MathContext(4, RoundingMode.HALF_EVEN);
            // Signed markup over cost: a sale of 100 and a cost of 50 give 100. A zero or null
            // cost returns ZERO.
            retorno = valorVenda.divide(valorCusto, mathContext).multiply(new BigDecimal(100)).subtract(new BigDecimal(100));
        }catch(Exception ex){

        }
        return retorno;
    }

    public static BigDecimal retornaParcela(BigDecimal valorTotal, Integer parcelas) {

        try{
            // Precision 0 means unlimited, so an exact quotient such as 100.00 / 4 = 25.00 passes.
            // A non-terminating one such as 100.00 / 3 throws into the fallback.
            MathContext mathContext = new MathContext(0, RoundingMode.HALF_EVEN);
            BigDecimal bigDecimal = valorTotal.setScale(2, RoundingMode.HALF_EVEN)
                    .divide(new BigDecimal(parcelas), mathContext);
            return bigDecimal.setScale(2, RoundingMode.HALF_EVEN);
        }catch(Exception ex){
            // The fallback keeps scale 2, giving 33.33. A zero or null parcelas throws from here
            // to the caller.
            BigDecimal bigDecimal = valorTotal.setScale(2, RoundingMode.HALF_EVEN)
                    .divide(new BigDecimal(parcelas), RoundingMode.HALF_EVEN);
            return bigDecimal.setScale(2, RoundingMode.HALF_EVEN);
        }
    }

    /**
     * Recebe um BigDecimal e verifica se ele é negativo
     */
    public static boolean isNegativo(BigDecimal b) {
        // In these checks a null value counts as zero.
        if (b == null) {
            b = BigDecimal.ZERO;
        }
        return b.signum() == -1;
    }

    /**
     * Recebe um BigDecimal e verifica se ele é zero
     */
    public static boolean isZero(BigDecimal b) {
        if (b == null) {
            b = BigDecimal.ZERO;
        }
        return b.signum() == 0;
    }

    public static boolean isMenorOrZero(BigDecimal b) {
        if (b == null) {
            b = BigDecimal.ZERO;
        }
        return b.signum() <= 0;
    }

    public static boolean isMenor(BigDecimal b1, BigDecimal b2) {
        if (b1 == null) {
            b1 = BigDecimal.ZERO;
        }
        // Only b1 gets the null default, so a null b2 throws NullPointerException.
        return b1.compareTo(b2) < 0;
    }

    public static boolean isMaior(BigDecimal b1, BigDecimal b2) {
        if (b1 == null) {
            b1 = BigDecimal.ZERO;
        }
        return b1.compareTo(b2) > 0;
    }

    public static boolean isPositivo(BigDecimal b1) {
        if (b1 == null) {
            b1 = BigDecimal.ZERO;
        }
        // The value is truncated to two decimals first, so 0.009 is not positive.
        b1 = b1.setScale(2, RoundingMode.DOWN);
        return b1.compareTo(BigDecimal.ZERO) > 0;
    }

    public static boolean isIgual(BigDecimal b1, BigDecimal b2) {
        if (b1 == null) {
            b1 = BigDecimal.ZERO;
        }
        // The values are compared as doubles, so scale is ignored and 2.0 equals 2.00, unlike
        // BigDecimal.equals.
        return b1.doubleValue() == b2.doubleValue();
    }

    public static boolean isIgualOrMaior(BigDecimal b1, BigDecimal b2) {
        // If either value is null the result is false.
        if (b1 == null) {
            return false;
        }
        if (b2 == null) {
            return false;
        }
        return b1.doubleValue() == b2.doubleValue() || b1.doubleValue() > b2.doubleValue();
    }

    public static boolean isVazio(BigDecimal b1) {
        return b1 == null || b1.signum() == 0;
    }

    public static boolean isVazio(Double valorDouble) {

        BigDecimal valorBigDecimal = null;
        if (valorDouble != null) {
        	valorBigDecimal = BigDecimal.valueOf(valorDouble);
		}

        return valorBigDecimal == null || valorBigDecimal.signum() == 0;
    }

    /**
     * Recebe uma string, tira o R$ e o %, converte em numérico e retorna BigDecimal
     */
    public static BigDecimal ajustaDecimaisConverteRetornaValor(String valor) {

        BigDecimal retorno = BigDecimal.ZERO;
        try {
            // The first pass takes plain decimal text such as "12.5" once "R$" and "%" are
            // removed.
            valor = valor.replace("R$", "").replace("%", "").trim();
            retorno = new BigDecimal(valor);
        } catch (Exception ex) {
            try {
                // The second pass reads Brazilian format, so "1.234,56" becomes 1234.56. Text that
                // is still unparsable, or null, returns ZERO.
                valor = valor.replace(".", "").replace(",", ".");
                retorno = new BigDecimal(valor);
            } catch (Exception ex2) {
            }
        }
        return retorno;
    }

    /**
     * Remove o sinal qualquer que seja o bigDecimal sempre retorna positivo.
     */
    public static BigDecimal removeSinal(BigDecimal valor) {
        return valor.abs();
    }

    public static BigDecimal inverteSinal(BigDecimal valor) {
        return valor.negate();
    }

    public static void main(String[] args) {
        BigDecimal percentual = CalculosUtils.retornaMargemLucro(BigDecimal.valueOf(100), BigDecimal.valueOf(50));
        System.out.println(percentual);

    }

    public static boolean isNumeral(String str) {
        return isNumeral(str, true);
    }

    public static boolean isNumeral(String str, boolean positivo) {
        try {
            // A comma is accepted as the decimal separator. By default zero and negatives give
            // false, and a null str throws NullPointerException.
            str = str.replace(",", ".");
            double vr = Double.parseDouble(str);
            if (!positivo || vr > 0) {
                return true;
            }
            return false;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
