/*
 * Adds a credit for a given amount. The caller's description gets the logged-in user's name
 * appended. When the client argument is null, the credit goes to the static
 * FormVendasRealizadas.clienteCreditoCancelarVenda, which must be set beforehand. Unlike the
 * sale-based creator, this class does not reset that field afterwards.
 */
package com.galrinia.helpers.cliente;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.venda.FormVendasRealizadas;
import com.galrinia.modelo.Cliente;
import com.galrinia.modelo.CreditoCliente;
import com.galrinia.repositorio.ClienteRepository;
import com.galrinia.repositorio.CreditoClienteRepository;

import java.math.BigDecimal;
import java.util.Optional;

public class CriadorCreditoClienteByValor {
    public void criarCredito(Cliente cliente, BigDecimal valor, String descricao) {
        CreditoClienteRepository CreditoClienteRepository = new CreditoClienteRepository();
        ClienteRepository clienteRepository = new ClienteRepository();
        CreditoCliente credito = new CreditoCliente();
        java.util.Optional<Cliente> clienteVenda = java.util.Optional.ofNullable(cliente);
        if (clienteVenda.isPresent()) {
            credito.setCliente(cliente);
        } else {
            // The static field is only read here, so a value left in it stays there for later
            // calls.
            credito.setCliente(FormVendasRealizadas.clienteCreditoCancelarVenda);
        }

        credito.setValor(valor);
        credito.setDescricao(descricao + ", usuário " + FormPrincipal.USUARIO_AUTENTICADO.getUsername());
        // The credit is calculated first and saved before its client, so the client save comes
        // last.
        credito.calcularCreditoCliente();
        CreditoClienteRepository.salvar(credito);
        clienteRepository.salvar(credito.getCliente());
    }

}
