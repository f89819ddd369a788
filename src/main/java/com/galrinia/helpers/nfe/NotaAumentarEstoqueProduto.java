/*
 * Puts back the stock of each item of a cancelled note: each item corrects its own stock, and the
 * product stock record is saved.
 */
package com.galrinia.helpers.nfe;

import com.galrinia.modelo.NotaFiscalItem;
import com.galrinia.repositorio.ProdutoEstoqueRepository;

import java.util.List;

public class NotaAumentarEstoqueProduto {

	private static ProdutoEstoqueRepository repository;

	public static void aumentar(List<NotaFiscalItem> produtos) {

		// The static repository is replaced on each call.
		repository = new ProdutoEstoqueRepository();
		
		produtos.stream().forEach(item -> {
			item.corrigirEstoqueNotaCancelada();
			repository.atualizar(item.getItem().getProdutoEstoque());
		});

	}

}
