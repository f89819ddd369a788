/*
 * Deletes the supplier link for a received item, matching it by the supplier's id, the item's CEAN
 * and the supplier's product code.
 */
package com.galrinia.helpers.estoque;

import com.galrinia.modelo.Fornecedor;
import com.galrinia.modelo.RecebimentoProdutoItem;
import com.galrinia.repositorio.RecebimentoProdutoFornecedorRepository;

public class RemoveRecebimentoProdutoFornecedor {

    private static final RecebimentoProdutoFornecedorRepository repository = new RecebimentoProdutoFornecedorRepository();

    public void remover(Fornecedor fornecedor, RecebimentoProdutoItem item) {
        // The supplier must be non-null because its id is read directly; the item's two codes are
        // passed through unchanged.
        repository.removerItemVinculado(fornecedor.getId(), item.getCean(), item.getCodigoFornecedor());
    }
}
