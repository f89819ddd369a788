/*
 * Deletes a receipt item through the repository only when it has an id, so an item that was never
 * persisted is silently skipped.
 */
package com.galrinia.helpers.estoque;

import com.galrinia.modelo.RecebimentoProdutoItem;
import com.galrinia.repositorio.RecebimentoProdutoItemRepository;

public class RecebimentoProdutoRemoverDB {

    private static RecebimentoProdutoItemRepository recebimentoProdutoItemRepository = new RecebimentoProdutoItemRepository();

    public static void remover(RecebimentoProdutoItem item) {
        if (item.getId() != null) {
            recebimentoProdutoItemRepository.excluir(item);
        }
    }

}
