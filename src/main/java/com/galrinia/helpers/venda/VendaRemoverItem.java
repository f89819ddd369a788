/*
 * Deletes sale lines from the database. The list form skips null entries and removes each
 * remaining one. The single form acts only on a line that has an id and that the repository still
 * finds by that id, and it logs either the removal or the error message.
 */
package com.galrinia.helpers.venda;

import com.galrinia.modelo.VendaProduto;
import com.galrinia.repositorio.VendaProdutoRepository;

import java.util.List;
import java.util.Optional;

import org.apache.log4j.Logger;

public class VendaRemoverItem {

	private static Logger logger = Logger.getLogger(VendaRemoverItem.class);
	private static VendaProdutoRepository repository = new VendaProdutoRepository();

	public static void remover(List<VendaProduto> itens) {
		itens.stream().filter(itemFiltrado -> itemFiltrado != null).forEach(item -> remover(item));
	}

	public static void remover(VendaProduto item) {

		// Lines that were never saved have no id and are skipped without any call to the
		// repository.
		Optional<Long> idItem = Optional.ofNullable(item.getId());

		if (idItem.isPresent()) {

			try {
				// The entity passed to excluir is the one freshly loaded by id, not the caller's
				// object.
				Optional<VendaProduto> itemRemover = Optional.ofNullable(repository.peloId(item.getId()));
				if (itemRemover.isPresent()) {
					repository.excluir(itemRemover.get());
					logger.info("Item removido da venda " + item.getVenda().getId());
				}
			} catch (Exception e) {
				logger.error(e.getMessage());
			}
		}
	}
}
