/*
 * Releases the stock reservation of each sale item and saves its estoque through one
 * ProdutoEstoqueRepository.
 */
package com.galrinia.helpers.venda;

import com.galrinia.modelo.VendaProduto;
import com.galrinia.repositorio.ProdutoEstoqueRepository;

import java.util.List;

public class VendaRemoverReservaEstoqueProduto {
	
	public static void removerReserva(List<VendaProduto> produtos) {
		ProdutoEstoqueRepository repository = new ProdutoEstoqueRepository();
		// An empty list does nothing. A null list throws NullPointerException.
		produtos.stream().forEach(item -> {
			item.retirarReservarEstoque();
			repository.atualizar(item.estoque());
		});
	}
}
