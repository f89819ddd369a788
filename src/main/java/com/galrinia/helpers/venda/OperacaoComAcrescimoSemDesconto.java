/*
 * Returns total plus surcharge when the surcharge is above zero or the discount is exactly zero,
 * e.g. 100 + 10 = 110. Otherwise it returns zero, e.g. surcharge 0 and discount 5 gives 0. The
 * discount is never subtracted.
 */
package com.galrinia.helpers.venda;

import com.galrinia.interfaces.EfetuaPagamento;
import com.galrinia.interfaces.TotalizaOperacao;

import java.math.BigDecimal;

public class OperacaoComAcrescimoSemDesconto extends TotalizaOperacao {

	public OperacaoComAcrescimoSemDesconto(TotalizaOperacao operacaoproximoDesconto) {
		super(operacaoproximoDesconto);
	}

	@Override
	protected BigDecimal totaliza(EfetuaPagamento pagamento) {
		if (pagamento.retornaTotalAcrescimo().compareTo(BigDecimal.ZERO) == 1 ||
				pagamento.retornaTotalDesconto().compareTo(BigDecimal.ZERO) == 0)
			return  pagamento.calculaTotal().add(pagamento.retornaTotalAcrescimo());
		else {
			return BigDecimal.ZERO;
		}
	}

}
