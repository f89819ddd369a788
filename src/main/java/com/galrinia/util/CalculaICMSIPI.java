/*
 * Returns valor × porcentagem / 100, truncated to two decimals. 200 at 12.5 gives 25.00.
 */
package com.galrinia.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class CalculaICMSIPI {

	public static BigDecimal calcularValor(BigDecimal valor, BigDecimal porcentagem) {
		BigDecimal vlrCalculado = BigDecimal.ZERO;
		vlrCalculado = vlrCalculado.add(valor.multiply(porcentagem).divide(new BigDecimal("100"))).add(valor);
		return (vlrCalculado.subtract(valor)).setScale(2, RoundingMode.DOWN);
	}
}
