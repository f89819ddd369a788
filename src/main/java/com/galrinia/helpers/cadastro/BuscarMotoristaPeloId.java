/*
 * Finds a driver by id, turning a null repository result into an empty Optional.
 */
package com.galrinia.helpers.cadastro;

import com.galrinia.modelo.Motorista;
import com.galrinia.repositorio.MotoristaRepository;

import java.util.Optional;

public class BuscarMotoristaPeloId {

    public Optional<Motorista> buscar(Long id) {
        MotoristaRepository repository = new MotoristaRepository();
        return Optional.ofNullable(repository.peloId(id));

    }

}
