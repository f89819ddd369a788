package com.galrinia.modelo.nfe.v2.servico.totais;

import com.galrinia.modelo.Venda;
import com.galrinia.modelo.nfe.v2.NFe;
import com.galrinia.modelo.nfe.v2.NFeDet;

import java.math.BigDecimal;
import java.util.Objects;
import java.util.stream.Collectors;

public class NFeVerificaDescontoUnicoItem {
	/**
	 * Changes item discounts only when the sale discount exceeds the items' sum. It returns the
	 * difference, which may be zero or negative, leaving the items untouched.
	 */
	public static BigDecimal verificar(NFe nfe, Venda venda) {
		//VERIFICANDO SE O VALOR DE DESCONTO DA VENDA ESTÁ CONDIZENDO COM O VALOR DE DESCONTO DOS ITENS DA VENDA
		BigDecimal descontoVenda = venda.getValorDesconto();
		BigDecimal descontoNFe = nfe.getDet().stream()
		.map(NFeDet::getVdesc)
		.filter(Objects::nonNull)
		.reduce(BigDecimal.ZERO, BigDecimal::add);

		BigDecimal diferenca = BigDecimal.ZERO;

		diferenca = descontoVenda.subtract(descontoNFe);
		
		if(diferenca.compareTo(BigDecimal.ZERO) == 1) {
			// Sale 10 and items summing 7 give 3. The whole sale discount of 10 goes to
			// item number 1, and every later item is zeroed.
			BigDecimal soma = descontoVenda;

			nfe.getDet().stream()
				.filter(item -> item.getNitem().intValue() == 1)
				.collect(Collectors.toList()).get(0).setVdesc(soma);

			nfe.getDet().stream().filter(item -> item.getNitem().intValue() > 1).forEach(item -> {
				item.setVdesc(BigDecimal.ZERO);
			});
		}

		return diferenca;

	}
}
