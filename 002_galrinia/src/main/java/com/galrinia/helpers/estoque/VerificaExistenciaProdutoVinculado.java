/*
 * Looks up existing supplier-code links for a received item through a repository shared across the
 * class. Each method runs a different query: by supplier, CEAN and supplier code; by supplier and
 * supplier code only; or a single-result lookup.
 */
package com.galrinia.helpers.estoque;

import com.galrinia.modelo.Fornecedor;
import com.galrinia.modelo.RecebimentoProdutoFornecedor;
import com.galrinia.modelo.RecebimentoProdutoItem;
import com.galrinia.repositorio.RecebimentoProdutoFornecedorRepository;

import java.util.Collections;
import java.util.List;
import java.util.Optional;

public class VerificaExistenciaProdutoVinculado {

    private static final  RecebimentoProdutoFornecedorRepository repository = new RecebimentoProdutoFornecedorRepository();

    /**
     * Returns true when the query by supplier id, CEAN and supplier code finds no record, meaning
     * no link exists yet, and false when at least one exists.
     */
    public boolean registrarVinculo(Fornecedor fornecedor, RecebimentoProdutoItem item) {
        List<RecebimentoProdutoFornecedor> registros = repository.produtosComCodigoFornecedor(
                fornecedor.getId(), item.getCean(), item.getCodigoFornecedor());

        return registros.isEmpty();
    }

    /**
     * Ignores the CEAN and matches on supplier id and supplier code only. A null or empty result
     * gives null; otherwise the first record is returned, even when several match.
     */
    public RecebimentoProdutoFornecedor registrarVinculoAndIdFornecedor(Fornecedor fornecedor, RecebimentoProdutoItem item) {
        List<RecebimentoProdutoFornecedor> registros = repository.produtosComCodigoFornecedorAndIdFornecedor(
                fornecedor.getId(), item.getCodigoFornecedor());

        return Optional.ofNullable(registros).orElse(Collections.emptyList()).isEmpty() ? null : registros.get(0);
    }

    public RecebimentoProdutoFornecedor veirificar(Fornecedor fornecedor, RecebimentoProdutoItem item) {
        // Passes the same three keys to the repository's single-result query and returns whatever
        // it gives back.
        return repository.produtosComCodigoFornecedorUnico(fornecedor.getId(), item.getCean(), item.getCodigoFornecedor());
    }
}
