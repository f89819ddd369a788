/*
 * Keeps a client and returns that client's credit entries from CreditoClienteRepository.filtrados,
 * through a filter capped at 10 records.
 */
package com.galrinia.helpers.cliente;

import com.galrinia.modelo.Cliente;
import com.galrinia.modelo.CreditoCliente;
import com.galrinia.repositorio.CreditoClienteRepository;
import com.galrinia.repositorio.filtro.CreditoClienteFiltro;

import java.util.ArrayList;
import java.util.List;

public class CreditoClientePorCliente {

    private final Cliente cliente;

    public CreditoClientePorCliente(Cliente cliente) {
        new ArrayList<>();
        CreditoClienteRepository repository = new CreditoClienteRepository();
        repository = new CreditoClienteRepository();
        // Only the client is kept as state; buscar builds its own repository on each call.
        this.cliente = cliente;
    }

    public List<CreditoCliente> buscar() {
        CreditoClienteFiltro filtro = new CreditoClienteFiltro();
        filtro.setCliente(cliente);
        // At most 10 entries come back, and which ten depends on the repository's ordering.
        filtro.setQuantidadeRegistros(10);
        CreditoClienteRepository repository = new CreditoClienteRepository();
        List<CreditoCliente> contas = repository.filtrados(filtro);
        return contas;
    }
}
