/*
 * Looks up a Cliente by its Asaas id through ClienteRepository.porIdAsaas and wraps the result,
 * which may be null, in an Optional.
 */
package com.galrinia.helpers.cliente;

import com.galrinia.modelo.Cliente;
import com.galrinia.repositorio.ClienteRepository;

import java.util.Optional;

public class BuscarClientePeloIdAsaaas {

    public Optional<Cliente> buscar(String id) {
        ClienteRepository repository = new ClienteRepository();
        return  Optional.ofNullable(repository.porIdAsaas(id));
    }

}
