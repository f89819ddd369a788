/*
 * Totals a payment that has a surcharge or a discount. With either one above zero it returns total
 * plus surcharge minus discount, e.g. 100 + 10 − 5 = 105. With both zero or negative it returns
 * zero.
 */
package com.galrinia.helpers.venda;

import com.galrinia.interfaces.EfetuaPagamento;
import com.galrinia.interfaces.TotalizaOperacao;

import java.math.BigDecimal;

public class OperacaoComAcrescimoDesconto extends TotalizaOperacao {

	public OperacaoComAcrescimoDesconto(TotalizaOperacao operacaoproximoDesconto) {
		super(operacaoproximoDesconto);
	}

	@Override
	protected BigDecimal totaliza(EfetuaPagamento pagamento) {
		if (pagamento.retornaTotalAcrescimo().compareTo(BigDecimal.ZERO) == 1 ||
				pagamento.retornaTotalDesconto().compareTo(BigDecimal.ZERO) == 1)
			return  pagamento.calculaTotal()
					.add(pagamento.retornaTotalAcrescimo())
					.subtract(pagamento.retornaTotalDesconto());
		else {
			return BigDecimal.ZERO;
		}
	}

}
