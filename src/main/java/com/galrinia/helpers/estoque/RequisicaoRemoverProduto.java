/*
 * Deletes requisition products from the database. Null entries and products without an id, which
 * were never saved, are skipped. The list passed in is only read.
 */
package com.galrinia.helpers.estoque;

import com.galrinia.modelo.RequisicaoProduto;
import com.galrinia.repositorio.RequisicaoProdutoRepository;

import java.util.List;
import java.util.Optional;

public class RequisicaoRemoverProduto {

    private static RequisicaoProdutoRepository repository = new RequisicaoProdutoRepository();

    public static void remover(List<RequisicaoProduto> produtos) {
        produtos.stream()
                .filter((itemFiltrado) -> itemFiltrado != null)
                .forEach((produto) -> {
                    Optional<Long> idproduto = Optional.ofNullable(produto.getId());
                    if (idproduto.isPresent()) {
                        repository.excluir(produto);
                    }
                });
    }

}
