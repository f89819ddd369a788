/*
 * Checks supplier-product links keyed by supplier id, item CEAN and supplier code.
 * registrarVinculo saves nothing: it returns true when no matching link exists, which tells the
 * caller a new link can be created. veirificar returns the single link that
 * produtosComCodigoFornecedorUnico finds for the same three keys.
 */
package com.galrinia.helpers.estoque;

import com.galrinia.modelo.Fornecedor;
import com.galrinia.modelo.RecebimentoProdutoFornecedor;
import com.galrinia.modelo.RecebimentoProdutoItem;
import com.galrinia.repositorio.RecebimentoProdutoFornecedorRepository;

import java.util.List;

public class VerificaExistenciaProdutoVinculado {

    private static RecebimentoProdutoFornecedorRepository repository = new RecebimentoProdutoFornecedorRepository();

    public boolean registrarVinculo(Fornecedor fornecedor, RecebimentoProdutoItem item) {
        List<RecebimentoProdutoFornecedor> registros = repository.produtosComCodigoFornecedor(fornecedor.getId(), item.getCean(), item.getCodigoFornecedor());
        return registros.isEmpty();
    }

    public RecebimentoProdutoFornecedor veirificar(Fornecedor fornecedor, RecebimentoProdutoItem item) {
        return repository.produtosComCodigoFornecedorUnico(fornecedor.getId(), item.getCean(), item.getCodigoFornecedor());
    }
}
