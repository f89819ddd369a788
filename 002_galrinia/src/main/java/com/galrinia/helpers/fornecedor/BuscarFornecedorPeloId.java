/*
 * Looks up a supplier by id through a shared FornecedorRepository, turning a null result into an
 * empty Optional.
 */
package com.galrinia.helpers.fornecedor;

import com.galrinia.modelo.Fornecedor;
import com.galrinia.repositorio.FornecedorRepository;

import java.util.Optional;

public class BuscarFornecedorPeloId {


    private static final FornecedorRepository repository = new FornecedorRepository();

    public static Optional<Fornecedor> buscar(Long id){
        return Optional.ofNullable(repository.peloId(id));
    }
}
