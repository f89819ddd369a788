package com.galrinia.helpers.produto;

import com.galrinia.modelo.Produto;
import com.galrinia.repositorio.ProdutoRepository;

import java.util.Optional;

public class ProdutoBuscaProdutoCodigoBarras {

    private static ProdutoRepository repository;

    /**
     * Busca o produto pelo código de barras.
     *
     * @param codigo código de barras
     * @return produto, se encontrado
     *
     */
    public static Optional<Produto> buscar(String codigo) {
        // A new repository is created on every call and replaces the shared static field.
        repository = new ProdutoRepository();
        // A null result from the lookup becomes an empty Optional.
        Optional<Produto> produtoBanco = Optional.ofNullable(repository.buscarPorCodidoBarras(codigo));

        return produtoBanco;
    }
}
