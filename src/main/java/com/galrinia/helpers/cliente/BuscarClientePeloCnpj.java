/*
 * Finds a Cliente by the CPF or CNPJ text exactly as passed, giving an empty Optional when the
 * repository returns null.
 */
package com.galrinia.helpers.cliente;

import com.galrinia.modelo.Cliente;
import com.galrinia.repositorio.ClienteRepository;

import java.util.Optional;

public class BuscarClientePeloCnpj {
    public Optional<Cliente> buscar(String cpfCnpj) {
        ClienteRepository repository = new ClienteRepository();
        return Optional.ofNullable(repository.porCNPJCPF(cpfCnpj));
    }
}
