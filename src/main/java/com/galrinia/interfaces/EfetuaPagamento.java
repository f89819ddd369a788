/*
 * Payment totals contract that returns the overall total, total discount and total surcharge as
 * BigDecimal.
 */
package com.galrinia.interfaces;

import java.math.BigDecimal;

public interface EfetuaPagamento {

	BigDecimal calculaTotal();
	BigDecimal retornaTotalDesconto();
	BigDecimal retornaTotalAcrescimo();
	
}
