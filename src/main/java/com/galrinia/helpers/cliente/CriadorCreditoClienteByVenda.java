/*
 * Creates a client credit when a sale is cancelled, either for the sale's full total or for a
 * given partial amount. Both methods link the credit to the sale and take the sale's client, or
 * the static FormVendasRealizadas.clienteCreditoCancelarVenda when the sale has none. They then
 * run calcularCreditoCliente, save the credit and then the client, and finally reset that static
 * field to null.
 */
package com.galrinia.helpers.cliente;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.venda.FormVendasRealizadas;
import com.galrinia.modelo.Cliente;
import com.galrinia.modelo.CreditoCliente;
import com.galrinia.modelo.Venda;
import com.galrinia.repositorio.ClienteRepository;
import com.galrinia.repositorio.CreditoClienteRepository;

import java.math.BigDecimal;
import java.util.Optional;

public class CriadorCreditoClienteByVenda {
    public void criarCredito(Venda venda) {
        CreditoClienteRepository CreditoClienteRepository = new CreditoClienteRepository();
        ClienteRepository clienteRepository = new ClienteRepository();
        CreditoCliente credito = new CreditoCliente();
        java.util.Optional<Cliente> clienteVenda = java.util.Optional.ofNullable(venda.getCliente());
        // For a sale without a client, the caller must set the static fallback before this call.
        // Otherwise the credit has no client.
        if (clienteVenda.isPresent()) {
            credito.setCliente(venda.getCliente());
        } else {
            credito.setCliente(FormVendasRealizadas.clienteCreditoCancelarVenda);
        }
        credito.setVenda(venda);

        // A full cancellation credits the sale's getValorTotal.
        credito.setValor(venda.getValorTotal());
        credito.setDescricao("Cancelamento de venda total com justificativa : Venda código " + venda.getId() + ", usuário " + FormPrincipal.USUARIO_AUTENTICADO.getUsername());
        credito.calcularCreditoCliente();
        CreditoClienteRepository.salvar(credito);
        clienteRepository.salvar(credito.getCliente());
        // The field is cleared even when the sale's own client was used, so a value set in it
        // serves one cancellation only.
        FormVendasRealizadas.clienteCreditoCancelarVenda = null;
    }

    /**
     * A partial cancellation follows the same flow but credits the given valor and uses a
     * partial-cancellation description.
     */
    public void criarCredito(Venda venda, BigDecimal valor) {
        CreditoClienteRepository CreditoClienteRepository = new CreditoClienteRepository();
        ClienteRepository clienteRepository = new ClienteRepository();
        CreditoCliente credito = new CreditoCliente();
        java.util.Optional<Cliente> clienteVenda = java.util.Optional.ofNullable(venda.getCliente());
        if (clienteVenda.isPresent()) {
            credito.setCliente(venda.getCliente());
        } else {
            credito.setCliente(FormVendasRealizadas.clienteCreditoCancelarVenda);
        }
        credito.setVenda(venda);
        credito.setDescricao("Cancelamento de venda parcial com justificativa : Venda código " + venda.getId() + ", usuário " + FormPrincipal.USUARIO_AUTENTICADO.getUsername());
        credito.setValor(valor);
        credito.calcularCreditoCliente();
        CreditoClienteRepository.salvar(credito);
        clienteRepository.salvar(credito.getCliente());
        // The reset also happens here, so each fallback value is used by a single credit.
        FormVendasRealizadas.clienteCreditoCancelarVenda = null;
    }
}
