/*
 * Looks up a supplier by the given document number through a shared FornecedorRepository, turning
 * a null result into an empty Optional.
 */
package com.galrinia.helpers.fornecedor;

import com.galrinia.modelo.Fornecedor;
import com.galrinia.repositorio.FornecedorRepository;

import java.util.Optional;

public class BuscarFornecedorPeloCpfCnpj {

    private static final FornecedorRepository repository = new FornecedorRepository();

    public static Optional<Fornecedor> buscar(String cpfCnpj){
        return Optional.ofNullable(repository.peloCnpj(cpfCnpj));
    }

}
