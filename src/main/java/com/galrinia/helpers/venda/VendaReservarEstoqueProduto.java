/*
 * Reserves stock for each sale item and saves its estoque through one repository. The repository
 * is created once when the class loads and is shared by every call.
 */
package com.galrinia.helpers.venda;

import com.galrinia.modelo.VendaProduto;
import com.galrinia.repositorio.ProdutoEstoqueRepository;

import java.util.List;

public class VendaReservarEstoqueProduto {
    private static ProdutoEstoqueRepository repository = null;

    static {
		repository = new ProdutoEstoqueRepository();
	}
	
	public static void reservar(List<VendaProduto> produtos) {
		produtos.stream().forEach(item -> {
			item.reservarEstoque();
			repository.atualizar(item.estoque());
		});
	}
}
