/*
 * Reads digits 8 to 12 of the code and divides them by 1000. For example, "01250" gives 1.250.
 */
package com.galrinia.helpers.venda;

import java.math.BigDecimal;

public class VendaQuantidadeItemPesavelToledo {

	public static BigDecimal quantidade(String codigo){
		return new BigDecimal(codigo.substring(7, 12).replaceFirst("^0", ""))
				.divide(new BigDecimal("1000.0")).setScale(3, BigDecimal.ROUND_UP);
	}
}
