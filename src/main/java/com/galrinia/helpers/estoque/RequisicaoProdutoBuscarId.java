/*
 * Loads a requisition with its items by id, wrapping a null result from the repository as an empty
 * Optional.
 */
package com.galrinia.helpers.estoque;

import com.galrinia.modelo.Requisicao;
import com.galrinia.repositorio.RequisicaoRepository;

import java.util.Optional;

public class RequisicaoProdutoBuscarId {

    private static RequisicaoRepository repository;

    public static Optional<Requisicao> buscar(long id) {
        // A new repository is created on each call and stored in the static field.
        repository = new RequisicaoRepository();

        Optional<Requisicao> requisicaoBanco = Optional.ofNullable(repository.peloIdComItens(id));
        return requisicaoBanco;

    }
}
