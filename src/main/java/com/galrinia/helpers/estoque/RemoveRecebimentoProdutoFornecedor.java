/*
 * Deletes the supplier-product link matched by supplier id, item CEAN and supplier code. These are
 * the same three keys VerificaExistenciaProdutoVinculado uses to find links.
 */
package com.galrinia.helpers.estoque;

import com.galrinia.modelo.Fornecedor;
import com.galrinia.modelo.RecebimentoProdutoItem;
import com.galrinia.repositorio.RecebimentoProdutoFornecedorRepository;

public class RemoveRecebimentoProdutoFornecedor {

    private static RecebimentoProdutoFornecedorRepository repository = new RecebimentoProdutoFornecedorRepository();

    public void remover(Fornecedor fornecedor, RecebimentoProdutoItem item) {
        repository.removerItemVinculado(fornecedor.getId(), item.getCean(), item.getCodigoFornecedor());
    }

}
