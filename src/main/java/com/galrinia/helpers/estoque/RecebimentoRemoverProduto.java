/*
 * Deletes receipt items from the database. Null entries and items without an id, which were never
 * saved, are skipped. The list passed in is only read.
 */
package com.galrinia.helpers.estoque;

import com.galrinia.modelo.RecebimentoProdutoItem;
import com.galrinia.repositorio.RecebimentoProdutoItemRepository;

import java.util.List;
import java.util.Optional;

public class RecebimentoRemoverProduto {

    private static RecebimentoProdutoItemRepository repository = new RecebimentoProdutoItemRepository();

    public static void remover(List<RecebimentoProdutoItem> itens) {
        itens.stream()
                .filter((itemFiltrado) -> itemFiltrado != null)
                .forEach((item) -> {
                    Optional<Long> idproduto = Optional.ofNullable(item.getId());
                    if (idproduto.isPresent()) {
                        repository.excluir(item);
                    }
                });
    }

}
