/*
 * Subtracts the discount from the total when the surcharge is zero or the discount is above zero,
 * e.g. 100 − 5 = 95. Otherwise, with a nonzero surcharge and no positive discount, it returns the
 * plain total.
 */
package com.galrinia.helpers.venda;

import com.galrinia.interfaces.EfetuaPagamento;
import com.galrinia.interfaces.TotalizaOperacao;

import java.math.BigDecimal;

public class OperacaoComDescontoSemAcrescimo extends TotalizaOperacao {

	public OperacaoComDescontoSemAcrescimo(TotalizaOperacao operacaoproximoDesconto) {
		super(operacaoproximoDesconto);
	}

	@Override
	protected BigDecimal totaliza(EfetuaPagamento pagamento) {
		if (pagamento.retornaTotalAcrescimo().compareTo(BigDecimal.ZERO) == 0 ||
				pagamento.retornaTotalDesconto().compareTo(BigDecimal.ZERO) == 1)
			return  pagamento.calculaTotal().subtract(pagamento.retornaTotalDesconto());
		else {
			return pagamento.calculaTotal();
		}
	}

}
