/*
 * Checks whether a product is among those of a set of payment items. The products are copied into
 * a list once, in the constructor, and later changes to the items list are not seen. Membership
 * relies on Produto.equals.
 */
package com.galrinia.helpers.venda;

import com.galrinia.modelo.Produto;
import com.galrinia.modelo.VendaPagamentoProdutoMesaItem;

import java.util.ArrayList;
import java.util.List;

public class VerificaExistenciaItemPagamento {
	
	private final List<VendaPagamentoProdutoMesaItem> produtos;
	private final List<Produto> produtosPagamento;
	
	public VerificaExistenciaItemPagamento(List<VendaPagamentoProdutoMesaItem> produtos) {
		this.produtos = produtos;
		// Must come after produtos is assigned, since produtosPagos reads it.
		produtosPagamento = this.produtosPagos();
	}
	
	public boolean  verificar(Produto produto) {
		return produtosPagamento.contains(produto);
	}
	
	private List<Produto> produtosPagos() {
		List<Produto> produtosPagamentos = new ArrayList<>();
		this.produtos.stream()
		.forEach(produto ->{
			produtosPagamentos.add(produto.getProduto());
		});
		return produtosPagamentos;
	}

}
