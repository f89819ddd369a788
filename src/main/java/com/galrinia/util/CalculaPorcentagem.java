/*
 * Does percentage arithmetic on BigDecimal: adding or subtracting a percentage of a value, and
 * expressing one value as a percentage of another or of the change between them. Most methods wrap
 * the work in try/catch and return zero on any exception, null arguments included. The ratio
 * methods replace a zero or negative base with one instead of dividing by it. The variants differ
 * mainly in result scale and rounding mode, so choose by the precision the caller needs.
 */
package com.galrinia.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.function.BiFunction;

public class CalculaPorcentagem {

	/**
	 * Returns valor plus porcentagem percent of it, as text with a comma decimal mark. For
	 * example, 12.5 and 10 give 1.25 added to 12.5, so the result is "13,75".
	 */
	public String calculaPorcentagem(BigDecimal valor, BigDecimal porcentagem) {
		try {
			BigDecimal vlrCalculado = BigDecimal.ZERO;
			vlrCalculado = vlrCalculado.add(valor.multiply(porcentagem).divide(new BigDecimal("100"))).add(valor);
			return vlrCalculado.toString().replace(".", ",");
		} catch (Exception e) {
			return BigDecimal.ZERO.toString().replace(".", ",");
		}
	}
	
	/**
	 * Adds the percentage and then subtracts valor again, leaving only the percentage amount
	 * truncated to 5 decimals: 12.5 and 10 give 1.25000.
	 */
	public BigDecimal calculaValorPorcentagem(BigDecimal valor, BigDecimal porcentagem) {
		try {
			BigDecimal vlrCalculado = BigDecimal.ZERO;
			vlrCalculado = vlrCalculado.add(valor.multiply(porcentagem).divide(new BigDecimal("100"))).add(valor);
			return vlrCalculado.subtract(valor).setScale(5, RoundingMode.DOWN);
		} catch (Exception e) {
			return BigDecimal.ZERO;
		}
	}
	
	/**
	 * Computes the same result as calculaValorPorcentagem.
	 */
	public BigDecimal calculaValorPorcentagemReal(BigDecimal valor, BigDecimal porcentagem) {
		try {
			BigDecimal vlrCalculado = BigDecimal.ZERO;
			vlrCalculado = vlrCalculado.add(valor.multiply(porcentagem).divide(new BigDecimal("100"))).add(valor);
			return vlrCalculado.subtract(valor).setScale(5, RoundingMode.DOWN);
		} catch (Exception e) {
			return BigDecimal.ZERO;
		}
	}
	
	/**
	 * Truncates the input to 6 decimals, truncates the percentage amount the same way, then adds
	 * them: 100 and 7.5 give 107.500000.
	 */
	public BigDecimal calculaPorcentagemSomando(BigDecimal valorVenda, BigDecimal porcentagem) {
		try {
			BigDecimal valor = valorVenda.setScale(6, RoundingMode.DOWN);
			BigDecimal vlrCalculado = BigDecimal.ZERO;
			BigDecimal valorPorcentagem = valor.multiply(porcentagem).divide(new BigDecimal("100.0")).setScale(6, RoundingMode.DOWN);
			vlrCalculado = valor.add(valorPorcentagem).setScale(6, RoundingMode.DOWN);
			return vlrCalculado.setScale(6, RoundingMode.DOWN);
		} catch (Exception e) {
			return BigDecimal.ZERO;
		}
	}
	
	/**
	 * Subtracting counterpart at 5 decimals: 100 and 7.5 give 92.50000.
	 */
	public BigDecimal calculaPorcentagemSubtraindo(BigDecimal valorVenda, BigDecimal porcentagem) {
		try {
			BigDecimal valor = valorVenda.setScale(5, RoundingMode.DOWN);
			BigDecimal vlrCalculado = BigDecimal.ZERO;
			BigDecimal valorPorcentagem = valor.multiply(porcentagem).divide(new BigDecimal("100.0")).setScale(5, RoundingMode.DOWN);
			vlrCalculado = valor.subtract(valorPorcentagem).setScale(5, RoundingMode.DOWN);
			return vlrCalculado.setScale(5, RoundingMode.DOWN);
		} catch (Exception e) {
			return BigDecimal.ZERO;
		}
	}
	
	/**
	 * Percent change from valorCemPorcento to valorComparar, truncated to 5 decimals: 80 to 100
	 * gives 2000 / 80 = 25.00000. A base of zero or less is replaced by one, so the result is then
	 * the difference times 100.
	 */
	public BigDecimal porcentagemValor(BigDecimal valorCemPorcento, BigDecimal valorComparar) {		
		try {
			BigDecimal valor = valorComparar.subtract(valorCemPorcento).multiply(new BigDecimal("100")).setScale(5, RoundingMode.DOWN);
			return valor.divide(valorCemPorcento.compareTo(BigDecimal.ZERO) <= 0 ? BigDecimal.ONE : valorCemPorcento, 5, RoundingMode.DOWN);			
		} catch (Exception e) {
			return BigDecimal.ZERO;
		}		
	}
	
	/**
	 * Same as porcentagemValor, except that the scaled difference is rounded HALF_DOWN before the
	 * truncating division.
	 */
	public BigDecimal porcentagemValorExato(BigDecimal valorCemPorcento, BigDecimal valorComparar) {		
		try {
			BigDecimal valor = valorComparar.subtract(valorCemPorcento).multiply(new BigDecimal("100")).setScale(5, RoundingMode.HALF_DOWN);
			return valor.divide(valorCemPorcento.compareTo(BigDecimal.ZERO) <= 0 ? BigDecimal.ONE : valorCemPorcento, 5, RoundingMode.DOWN);			
		} catch (Exception e) {
			return BigDecimal.ZERO;
		}		
	}
	
	/**
	 * Expresses valorComparar as a percent of valorCemPorcento, cut to 7 decimals: 1 of 3 gives
	 * 33.3333333.
	 */
	public BigDecimal regraDeTres(BigDecimal valorCemPorcento, BigDecimal valorComparar) {		
		try {
			BigDecimal valor = valorComparar.multiply(new BigDecimal("100"));
			return valor.divide(valorCemPorcento.compareTo(BigDecimal.ZERO) <= 0 ? BigDecimal.ONE : valorCemPorcento, 7, RoundingMode.DOWN);			
		} catch (Exception e) {
			e.printStackTrace();
			return BigDecimal.ZERO;
		}		
	}
	
	/**
	 * HALF_DOWN form of regraDeTres: 1 of 6 gives 16.6666667 here, against 16.6666666 from
	 * regraDeTres.
	 */
	public BigDecimal regraDeTresUp(BigDecimal valorCemPorcento, BigDecimal valorComparar) {		
		try {
			BigDecimal valor = valorComparar.multiply(new BigDecimal("100"));
			return valor.divide(valorCemPorcento.compareTo(BigDecimal.ZERO) <= 0 ? BigDecimal.ONE : valorCemPorcento, 7, RoundingMode.HALF_DOWN);			
		} catch (Exception e) {
			e.printStackTrace();
			return BigDecimal.ZERO;
		}		
	}
	
	/**
	 * Static form of regraDeTres, truncated to 5 decimals.
	 */
	public static BigDecimal regraDeTresPorcentagem(BigDecimal valorCemPorcento, BigDecimal valorComparar) {		
		try {
			BigDecimal valor = valorComparar.multiply(new BigDecimal("100"));
			return valor.divide(valorCemPorcento.compareTo(BigDecimal.ZERO) <= 0 ? BigDecimal.ONE : valorCemPorcento, 5, RoundingMode.DOWN);			
		} catch (Exception e) {
			e.printStackTrace();
			return BigDecimal.ZERO;
		}		
	}
	
	
	/**
	 * Same share as regraDeTresPorcentagem, but valorComparar times 100 is first cut to 5
	 * decimals, and errors return zero without printing a stack trace.
	 */
	public BigDecimal porcentagemValorTotal(BigDecimal valorCemPorcento, BigDecimal valorComparar) {		
		try {
			BigDecimal valor = valorComparar.multiply(new BigDecimal("100")).setScale(5, RoundingMode.DOWN);
			return valor.divide(valorCemPorcento.compareTo(BigDecimal.ZERO) <= 0 ? BigDecimal.ONE : valorCemPorcento, 5, RoundingMode.DOWN);			
		} catch (Exception e) {
			return BigDecimal.ZERO;
		}		
	}
	
	/**
	 * Rounds both steps HALF_DOWN instead of truncating.
	 */
	public BigDecimal porcentagemValorTotalHALF_DOWN(BigDecimal valorCemPorcento, BigDecimal valorComparar) {		
		try {
			BigDecimal valor = valorComparar.multiply(new BigDecimal("100")).setScale(5, RoundingMode.HALF_DOWN);
			return valor.divide(valorCemPorcento.compareTo(BigDecimal.ZERO) <= 0 ? BigDecimal.ONE : valorCemPorcento, 5, RoundingMode.HALF_DOWN);			
		} catch (Exception e) {
			return BigDecimal.ZERO;
		}		
	}
	
	/**
	 * Percent change as in porcentagemValorExato, but the final division also rounds HALF_DOWN.
	 */
	public static BigDecimal porcentagemValorTotalValorComparar(BigDecimal valorCemPorcento, BigDecimal valorComparar) {		
		try {
			BigDecimal valor = valorComparar.subtract(valorCemPorcento).multiply(new BigDecimal("100")).setScale(5, RoundingMode.HALF_DOWN);
			return valor.divide(valorCemPorcento.compareTo(BigDecimal.ZERO) <= 0 ? BigDecimal.ONE : valorCemPorcento, 5, RoundingMode.HALF_DOWN);			
		} catch (Exception e) {
			return BigDecimal.ZERO;
		}		
	}
	
	/**
	 * Has no try/catch, so a null argument throws. The rate is rounded to 2 decimals HALF_EVEN
	 * before use, so 12.5 becomes 0.12 and 100 yields 88.00; the result is set to 2 decimals.
	 */
	public static BigDecimal desconto(BigDecimal valorOriginal, BigDecimal porcentagemDesconto) {
		// Função lambda para calcular o valor com desconto
	    BiFunction<BigDecimal, BigDecimal, BigDecimal> calcularDesconto = (valor, desconto) -> 
	        valor.subtract(valor.multiply(desconto.divide(new BigDecimal("100"), 2, RoundingMode.HALF_EVEN)))
	        .setScale(2, RoundingMode.HALF_EVEN);

	    // Aplicando a função lambda com os parâmetros fornecidos
	    BigDecimal valorComDesconto = calcularDesconto.apply(valorOriginal, porcentagemDesconto);
	    
	    return valorComDesconto;
	}

}
