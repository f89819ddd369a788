/*
 * Finds a driver by CPF, wrapping the repository result so that a missing driver comes back as an
 * empty Optional.
 */
package com.galrinia.helpers.cadastro;

import com.galrinia.modelo.Motorista;
import com.galrinia.repositorio.MotoristaRepository;

import java.util.Optional;

public class BuscarMotoristaPeloCpf {

    public Optional<Motorista> buscar(String cpf) {
        MotoristaRepository repository = new MotoristaRepository();
        return Optional.ofNullable(repository.porCpf(cpf));

    }

}
