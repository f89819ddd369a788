/*
 * Finds a Cliente by id, wrapping the repository's result so that a null becomes an empty
 * Optional.
 */
package com.galrinia.helpers.cliente;

import com.galrinia.modelo.Cliente;
import com.galrinia.repositorio.ClienteRepository;

import java.util.Optional;

public class BuscarClientePeloId {
    public Optional<Cliente> buscar(Long id) {
        ClienteRepository repository = new ClienteRepository();
        return Optional.ofNullable(repository.peloId(id));
    }

}
