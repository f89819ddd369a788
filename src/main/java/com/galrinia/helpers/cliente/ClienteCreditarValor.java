/*
 * Records a direct credit of the given amount for a client, with no sale attached and a
 * description carrying the logged-in user's name. calcularCreditoCliente runs before anything is
 * saved, and then the credit is saved, followed by the client it references.
 */
package com.galrinia.helpers.cliente;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.Cliente;
import com.galrinia.modelo.CreditoCliente;
import com.galrinia.repositorio.ClienteRepository;
import com.galrinia.repositorio.CreditoClienteRepository;

import java.math.BigDecimal;

public class ClienteCreditarValor {
    public void criarCredito(Cliente cliente, BigDecimal valor) {
        CreditoClienteRepository CreditoClienteRepository = new CreditoClienteRepository();
        ClienteRepository clienteRepository = new ClienteRepository();
        CreditoCliente credito = new CreditoCliente();
        credito.setCliente(cliente);

            // The null sale separates this credit from the sale-linked credits that the other
            // helpers create.
            credito.setVenda(null);

            credito.setValor(valor);
            credito.setDescricao("CREDITO DIRETO CLIENTE CADASTRO " + FormPrincipal.USUARIO_AUTENTICADO.getUsername());
            credito.setValor(valor);
            credito.calcularCreditoCliente();
            CreditoClienteRepository.salvar(credito);
            clienteRepository.salvar(credito.getCliente());

    }

}
