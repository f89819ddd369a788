/*
 * Works out which sale lines are still unpaid when a table bill is paid by item. processar loads
 * the sale's paid-item records and recomputes their totals. produtosPendentes subtracts those paid
 * quantities from the sale's own lines, matching them by product code, and returns the lines whose
 * quantity stays above zero.
 */
package com.galrinia.helpers.venda;

import com.galrinia.modelo.Venda;
import com.galrinia.modelo.VendaPagamentoProdutoMesaItem;
import com.galrinia.modelo.VendaProduto;
import com.galrinia.repositorio.VendaPagamentoProdutoMesaItemRepository;
import com.galrinia.repositorio.filtro.VendaPagamentoProdutoMesaItemFiltro;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class VendaProdutosPendentes {

	/**
	 * One static repository serves every call to both static methods.
	 */
	private static VendaPagamentoProdutoMesaItemRepository repository = new VendaPagamentoProdutoMesaItemRepository();

	public static List<VendaPagamentoProdutoMesaItem> processar(Venda venda) {
		List<VendaPagamentoProdutoMesaItem> produtos = new ArrayList<>();
		VendaPagamentoProdutoMesaItemFiltro filtro = new VendaPagamentoProdutoMesaItemFiltro();
		filtro.setVenda(venda);
		// The empty list created above is replaced by the repository's result for this sale
		// filter.
		produtos = repository.filtrados(filtro);
		// Each paid record's total is recomputed before it is returned.
		produtos.stream().forEach(produto -> produto.calculaTotal());
		return produtos;
	}

	public static List<VendaProduto> produtosPendentes(Venda venda) {

		// This is the sale's own list, not a copy. Both the sort and diminuirQuantidade act on the
		// line objects held by the sale.
		List<VendaProduto> produtos = venda.getVendaProdutoList();

		List<VendaPagamentoProdutoMesaItem> produtosPagos = processar(venda);
		// An IdentityHashMap keys each paid record by reference. Two records that are equal by
		// equals() still keep separate remaining quantities.
		Map<VendaPagamentoProdutoMesaItem, BigDecimal> restante = new IdentityHashMap<>();
		produtosPagos.forEach(pago -> restante.put(pago, pago.getQuantidade()));
		// Sorting by VendaProduto's natural order fixes which lines receive the paid quantity
		// first.
		Collections.sort(produtos);

		produtos
				.stream()
				.forEach(
						produtoV -> {
							produtosPagos
									.stream()
									.filter(produtoF -> produtoF.getProduto().getCodigo().equals(produtoV.getProduto().getCodigo()))
									.forEach(produtoP -> {
										// Each paid quantity is consumed across lines in order, so a
										// line ends at zero at most; the final filter then drops it.
										BigDecimal resto = restante.get(produtoP);
										if (produtoV.getQuantidade().compareTo(BigDecimal.ZERO) > 0 && resto.compareTo(BigDecimal.ZERO) > 0) {
											// Example: 3 units paid for a code and two lines of 2.
											// The first line drops by min(3,2)=2 to 0, leaving 1
											// to spend. The second line drops by 1 to 1, so only
											// that line is returned, with 1.
											BigDecimal abatido = resto.min(produtoV.getQuantidade());
											produtoV.diminuirQuantidade(abatido);
											restante.put(produtoP, resto.subtract(abatido));
										}
									});
						});

		// Lines brought to zero by payments are left out of the returned list.
		return produtos.stream().filter(vProduto -> vProduto.getQuantidade().compareTo(BigDecimal.ZERO) > 0).collect(Collectors.toList());
	}
}
