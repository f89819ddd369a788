/*
 * Loads a goods receipt together with its items by id, wrapping a null repository result in an
 * empty Optional.
 */
package com.galrinia.helpers.estoque;

import com.galrinia.modelo.RecebimentoProduto;
import com.galrinia.repositorio.RecebimentoProdutoRepository;

import java.util.Optional;

public class RecebimentoProdutoBuscarId {

    private static RecebimentoProdutoRepository repository;

    public static Optional<RecebimentoProduto> buscar(long id){
        // A new repository is created on each call and stored in the static field.
        repository = new RecebimentoProdutoRepository();
        Optional<RecebimentoProduto> recebimentoProdutoBanco = Optional.ofNullable(repository.peloIdComItens(id));
        //verifica se o recebimento de produto existe
        return recebimentoProdutoBanco;
    }
}
