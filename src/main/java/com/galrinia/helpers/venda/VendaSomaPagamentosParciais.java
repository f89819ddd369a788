/*
 * Totals a table sale's recorded payments by kind: credito sums the payments whose NFe form is
 * store credit, and avista sums all the others. Both query the payments by the sale's id and add
 * into the shared static valor, which is reset to zero at the start of each call.
 */
package com.galrinia.helpers.venda;

import com.galrinia.enumerador.EFormaPagamento;
import com.galrinia.modelo.VendaPagamento;
import com.galrinia.modelo.VendaPagamentoProdutoMesa;
import com.galrinia.repositorio.VendaPagamentoRepository;
import com.galrinia.repositorio.filtro.VendaPagamentoFiltro;

import java.math.BigDecimal;
import java.util.List;

public class VendaSomaPagamentosParciais {
	/**
	 * A lambda cannot reassign a local variable, so the running sum is kept in this field;
	 * BigDecimal is immutable, so a later call does not change a value already returned.
	 */
	private static BigDecimal valor = BigDecimal.ZERO;
	
	public static BigDecimal credito(VendaPagamentoProdutoMesa venda) {
		VendaPagamentoRepository vendaPagamentoRepository = new VendaPagamentoRepository();
		VendaPagamentoFiltro vendaPagamentoFiltro = new VendaPagamentoFiltro();
		vendaPagamentoFiltro.setIdvenda(venda.getVenda());
		List<VendaPagamento> pagamentos  = vendaPagamentoRepository.filtrados(vendaPagamentoFiltro);
		
		valor = BigDecimal.ZERO;
		pagamentos.stream().filter(pg -> pg.getTipoPagamento().getFormaPagamento().getFormaNFe().equals(EFormaPagamento.CREDITO_LOJA)).forEach(vp -> {
			valor = valor.add(vp.getValor());
		});
		
		return valor;
	}
	
	public static BigDecimal avista(VendaPagamentoProdutoMesa venda) {
		VendaPagamentoRepository vendaPagamentoRepository = new VendaPagamentoRepository();
		VendaPagamentoFiltro vendaPagamentoFiltro = new VendaPagamentoFiltro();
		vendaPagamentoFiltro.setIdvenda(venda.getVenda());
		List<VendaPagamento> pagamentos  = vendaPagamentoRepository.filtrados(vendaPagamentoFiltro);		
		
		valor = BigDecimal.ZERO;
		// Example: payments of 10 in store credit and 25 by PIX give credito 10 and avista 25.
		pagamentos.stream().filter(pg -> !pg.getTipoPagamento().getFormaPagamento().getFormaNFe().equals(EFormaPagamento.CREDITO_LOJA)).forEach(vp -> {
			valor = valor.add(vp.getValor());
		});		
		
		return valor;
	}
	
}
