/*
 * Returns the stored Cliente whose CPF matches the DTO, found through BuscarClientePeloCnpj. If
 * none matches, it builds a new Cliente from the DTO with Cliente.criar, saves it with
 * ClienteRepository and returns it.
 */
package com.galrinia.helpers.cliente;

import com.galrinia.lojaintegrada.dto.ClienteDTO;
import com.galrinia.modelo.Cliente;
import com.galrinia.repositorio.ClienteRepository;

import java.util.Optional;

public class CadastrarClienteLojaIntegrada {
	public Cliente cadastrar(ClienteDTO dto) {
		BuscarClientePeloCnpj buscardor = new BuscarClientePeloCnpj();
		Optional<Cliente> clienteOpc = buscardor.buscar(dto.getCpf() == null ? dto.getCpf() : dto.getCpf());
		// A new record is persisted only when the lookup finds nothing, so a call whose CPF
		// already matches a client saves nothing.
		if(!clienteOpc.isPresent()) {
            com.galrinia.modelo.Cliente cliente = new com.galrinia.modelo.Cliente();
			cliente.criar(dto);
			ClienteRepository repository = new ClienteRepository();
			repository.salvar(cliente);
			return cliente;	
		}
		return clienteOpc.get();
	}
}
