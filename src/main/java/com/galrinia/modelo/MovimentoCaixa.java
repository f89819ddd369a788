/*
 * Builds a cash-register closing summary for one Caixa. processarRegistrosCaixa walks the
 * register's withdrawals, supplies and closed sales, turns them into ItemMovimentoCaixa entries in
 * itens, and adds to per-category BigDecimal totals held in the fields. Each sangria or suprimento
 * record becomes one item, while sales are summed by payment form into five summary items. The
 * caixa must be set before processing. The list and totals grow with every call, so each instance
 * serves one pass.
 */
package com.galrinia.modelo;

import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.enumerador.EFormaPagamento;
import com.galrinia.enumerador.TipoMovimentoCaixa;
import com.galrinia.helpers.financeiro.caixa.ConverteSangria4ItemMovimentacaoCaixa;
import com.galrinia.helpers.financeiro.caixa.ConverteSuprimento4ItemMovimentacaoCaixa;
import com.galrinia.helpers.financeiro.caixa.ConverteVenda4ItemMovimentacaoCaixa;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MovimentoCaixa {

	private Caixa caixa;
	/**
	 * Receives sangria items first, then suprimento items, then the five sale summary items, in
	 * the order processarRegistrosCaixa builds them.
	 */
	private List<ItemMovimentoCaixa> itens = new ArrayList<>();
	private BigDecimal totalVendasAvista = BigDecimal.ZERO;
	private BigDecimal totalVendasCredito = BigDecimal.ZERO;
	private BigDecimal totalVendasOutros = BigDecimal.ZERO;
	private BigDecimal totalVendasCartaoCredito = BigDecimal.ZERO;
	private BigDecimal totalVendasCartaoDebito = BigDecimal.ZERO;
	private BigDecimal totalSuprimentos = BigDecimal.ZERO;
	private BigDecimal totalSangrias = BigDecimal.ZERO;
	private BigDecimal totalPagamentos = BigDecimal.ZERO;
	private BigDecimal totalRecebimentos = BigDecimal.ZERO;
	/**
	 * Starts at zero and gains recebimentos, suprimentos and cash sales in
	 * processarRegistrosCaixa; card, store-credit and other sales are not part of it.
	 */
	private BigDecimal totalCredito = BigDecimal.ZERO;
	private BigDecimal totalDebito = BigDecimal.ZERO;

	/**
	 * Unlike most getters here, returns the value at its stored scale instead of forcing two
	 * decimals.
	 */
	public BigDecimal getTotalVendasAvista() {
		return totalVendasAvista;
	}

	public void setTotalVendasAvista(BigDecimal totalVendasAvista) {
		this.totalVendasAvista = totalVendasAvista;
	}

	public BigDecimal getTotalVendasCredito() {
		// setScale(2) without a rounding mode pads trailing zeros (10 becomes 10.00) but throws
		// ArithmeticException if the value has more than two decimals that are not zero.
		return totalVendasCredito.setScale(2);
	}

	public void setTotalVendasCredito(BigDecimal totalVendasCredito) {
		this.totalVendasCredito = totalVendasCredito;
	}

	public BigDecimal getTotalVendasCartaoCredito() {
		return totalVendasCartaoCredito.setScale(2);
	}

	public void setTotalVendasCartaoCredito(BigDecimal totalVendasCartaoCredito) {
		this.totalVendasCartaoCredito = totalVendasCartaoCredito;
	}

	public BigDecimal getTotalVendasCartaoDebito() {
		return totalVendasCartaoDebito.setScale(2);
	}

	public void setTotalVendasCartaoDebito(BigDecimal totalVendasCartaoDebito) {
		this.totalVendasCartaoDebito = totalVendasCartaoDebito;
	}

	public BigDecimal getTotalSuprimentos() {
		return totalSuprimentos.setScale(2);
	}

	public void setTotalSuprimentos(BigDecimal totalSuprimentos) {
		this.totalSuprimentos = totalSuprimentos;
	}

	public BigDecimal getTotalPagamentos() {
		return totalPagamentos.setScale(2);
	}

	public void setTotalPagamentos(BigDecimal totalPagamentos) {
		this.totalPagamentos = totalPagamentos;
	}

	public BigDecimal getTotalRecebimentos() {
		return totalRecebimentos.setScale(2);
	}

	public void setTotalRecebimentos(BigDecimal totalRecebimentos) {
		this.totalRecebimentos = totalRecebimentos;
	}

	public Caixa getCaixa() {
		return caixa;
	}

	public void setCaixa(Caixa caixa) {
		this.caixa = caixa;
	}

	public List<ItemMovimentoCaixa> getItens() {
		return itens;
	}

	public void setItens(List<ItemMovimentoCaixa> itens) {
		this.itens = itens;
	}

	public BigDecimal getTotalSangrias() {
		return totalSangrias;
	}

	public void setTotalSangrias(BigDecimal totalSangrias) {
		this.totalSangrias = totalSangrias;
	}

	public BigDecimal getTotalCredito() {
		return totalCredito.setScale(2);
	}

	public void setTotalCredito(BigDecimal totalCredito) {
		this.totalCredito = totalCredito;
	}

	public BigDecimal getTotalDebito() {
		return totalDebito.setScale(2);
	}

	public void setTotalDebito(BigDecimal totalDebito) {
		this.totalDebito = totalDebito;
	}

	/**
	 * Sangrias and suprimentos must run before the final sums because they fill totalPagamentos,
	 * totalSangrias, totalRecebimentos and totalSuprimentos, and sales fill totalVendasAvista.
	 * Example: a 100 suprimento, a 20 sangria and a closed sale paid 50 in DINHEIRO plus 30 by
	 * credit card give totalCredito 150 and totalDebito 20.
	 */
	public void processarRegistrosCaixa() {
		criarRegistrosMovimentoDeSangrias();
		criarRegistrosMovimentoDeSuprimentos();
		criarRegistrosMovimentoDeVenda();
		// Adds to the existing value rather than replacing it, so a value from a setter or an
		// earlier call carries over into the result.
		totalCredito = totalCredito
		.add(totalRecebimentos)
		.add(totalSuprimentos)
		.add(totalVendasAvista);
		
		totalDebito = totalDebito
		.add(totalPagamentos)
		.add(totalSangrias);
		

	}
	
	private void criarRegistrosMovimentoDeVenda() {
		// Throws NullPointerException if caixa was never set; a null sale list just skips ahead to
		// the summary items.
		List<Venda> registros = caixa.getVendaList();
		if (registros != null) {
			ConverteVenda4ItemMovimentacaoCaixa conversor = new ConverteVenda4ItemMovimentacaoCaixa();
			// Only sales in state FECHADA count; each passes through the converter, whose result
			// is not stored, and then its payments are totaled.
			registros.stream()
			.filter(v -> v.getEstadoVenda().equals(EEstadoVendaEnun.FECHADA))
			.forEach(v -> {
				conversor.converter(v);
				verificaVenda(v);
			});
		}
		// All five summary items are created even when their total is zero or there were no sales,
		// and each captures its BigDecimal total as it stands at this point.
		ItemMovimentoCaixa itemCrediario=criarItemMovimento("VENDAS CRÉDIARIO", totalVendasCredito, TipoMovimentoCaixa.VENDA);
		ItemMovimentoCaixa itemCartaoCredito=criarItemMovimento("VENDAS CARTAO CREDITO", totalVendasCartaoCredito, TipoMovimentoCaixa.VENDA);
		ItemMovimentoCaixa itemCartaoDebito=criarItemMovimento("VENDAS CARTAO DEBITO", totalVendasCartaoDebito, TipoMovimentoCaixa.VENDA);
		ItemMovimentoCaixa itemAvista=criarItemMovimento("VENDAS AVISTA", totalVendasAvista, TipoMovimentoCaixa.VENDA);
		ItemMovimentoCaixa itemOutros=criarItemMovimento("OUTROS", totalVendasOutros, TipoMovimentoCaixa.VENDA);
		itens.add(itemCrediario);
		itens.add(itemCartaoDebito);
		itens.add(itemCartaoCredito);
		itens.add(itemAvista);
		itens.add(itemOutros);
		
	
	}
	
	private void verificaVenda(Venda venda) {
		// Each payment lands in at most one bucket according to its NFe payment form; forms other
		// than these five add to no total.
		venda.getVendaPagamentoList().stream().forEach(i -> {
			if (i.getTipoPagamento().getFormaPagamento().getFormaNFe().equals(EFormaPagamento.CREDITO_LOJA))
				totalVendasCredito =totalVendasCredito.add(i.getValor());
			else if (i.getTipoPagamento().getFormaPagamento().getFormaNFe().equals(EFormaPagamento.DINHEIRO))
				totalVendasAvista = totalVendasAvista.add(i.getValor());
			else if (i.getTipoPagamento().getFormaPagamento().getFormaNFe().equals(EFormaPagamento.CARTAO_DE_CREDITO))
				totalVendasCartaoCredito = totalVendasCartaoCredito.add(i.getValor());
			else if (i.getTipoPagamento().getFormaPagamento().getFormaNFe().equals(EFormaPagamento.CARTAO_DE_DEBITO))
				totalVendasCartaoDebito = totalVendasCartaoDebito.add(i.getValor());
			else if (i.getTipoPagamento().getFormaPagamento().getFormaNFe().equals(EFormaPagamento.OUTROS))
				totalVendasOutros = totalVendasOutros.add(i.getValor());
		});
	}

	private void criarRegistrosMovimentoDeSuprimentos() {
		List<CaixaSuprimento> registros = caixa.getCaixaSuprimentoList();
		if (registros != null) {
			ConverteSuprimento4ItemMovimentacaoCaixa conversor = new ConverteSuprimento4ItemMovimentacaoCaixa();
			registros.stream()
			.forEach(i -> {
				ItemMovimentoCaixa item = conversor.converter(i);
				verificaSuprimento(item);
				itens.add(item);
			});
		}
	}

	private void criarRegistrosMovimentoDeSangrias() {
		List<CaixaSangria> registros = caixa.getCaixaSangriaList();
		if (registros != null) {
			ConverteSangria4ItemMovimentacaoCaixa conversor = new ConverteSangria4ItemMovimentacaoCaixa();
			registros.stream()
			.forEach(i -> {
				ItemMovimentoCaixa item = conversor.converter(i);
				verificaSangria(item);
				itens.add(item);
			});
		}
	}

	private void verificaSuprimento(ItemMovimentoCaixa item) {
		// Items of any type other than RECEBIMENTO or SUPRIMENTO are still added to itens but
		// count toward no total.
		if (item.getTipo().equals(TipoMovimentoCaixa.RECEBIMENTO))
			totalRecebimentos = totalRecebimentos.add(item.getValor());
		else if (item.getTipo().equals(TipoMovimentoCaixa.SUPRIMENTO))
			totalSuprimentos = totalSuprimentos.add(item.getValor());
	}

	private void verificaSangria(ItemMovimentoCaixa item) {
		// Items of any type other than PAGAMENTO or SANGRIA are still added to itens but count
		// toward no total.
		if (item.getTipo().equals(TipoMovimentoCaixa.PAGAMENTO))
			totalPagamentos = totalPagamentos.add(item.getValor());
		else if (item.getTipo().equals(TipoMovimentoCaixa.SANGRIA))
			totalSangrias = totalSangrias.add(item.getValor());
	}
	
	/**
	 * Each summary item takes the register's id as its own id and is stamped with the current
	 * time, not with the time of any sale.
	 */
	private ItemMovimentoCaixa criarItemMovimento(String descricao, BigDecimal valor, TipoMovimentoCaixa tipo) {
		ItemMovimentoCaixa item = new ItemMovimentoCaixa();
		item.setDescricao(descricao);
		item.setValor(valor);
		item.setCaixa(caixa);
		item.setTipo(tipo);
		item.setDataHoraMovimento(new Date());
		item.setId(caixa.getId());
		return item;
	}
}
