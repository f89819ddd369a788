/*
 * Records that a sale payment used customer credit. If the payment type allows credit, it saves a
 * CreditoClienteVenda holding the amount taken, the credit before the sale and what remains.
 * Otherwise it shows an error and saves nothing.
 */
package com.galrinia.helpers.venda;

import com.galrinia.modelo.Cliente;
import com.galrinia.modelo.CreditoClienteVenda;
import com.galrinia.modelo.TipoPagamento;
import com.galrinia.modelo.VendaPagamento;
import com.galrinia.repositorio.CreditoClienteVendaRepository;
import com.galrinia.util.DialogExcecao;

public class RegistrarAbatimentoCreditoCliente {

    public void registarAbatimento(VendaPagamento vendaPagamento) {
        CreditoClienteVendaRepository creditoClienteVendaRepository = new CreditoClienteVendaRepository();
        Cliente clienteVenda = vendaPagamento.getVenda().getCliente();
        TipoPagamento tipoPagamento = vendaPagamento.getTipoPagamento();

        if (tipoPagamento.getUsarCreditoCliente()) {

            CreditoClienteVenda creditoAbatido = new CreditoClienteVenda();
            creditoAbatido.setCliente(clienteVenda);
            creditoAbatido.setVenda(vendaPagamento.getVenda());
            creditoAbatido.setValorAbatido(vendaPagamento.getValor());
            // The balance is read from the customer as loaded. This method does not change the
            // customer's own credit value.
            creditoAbatido.setValorCredito(clienteVenda.getValorCredito());
            // Remaining equals credit minus payment: 100.00 - 30.00 = 70.00. Nothing here prevents
            // a negative result: 20.00 - 30.00 = -10.00.
            creditoAbatido.setValorRestante(clienteVenda.getValorCredito().subtract(vendaPagamento.getValor()));

            creditoClienteVendaRepository.salvar(creditoAbatido);

        } else {
            DialogExcecao.showErrorPequeno("Forma de pagamento não está ativa para usar crédito do cliente!");
        }

    }


}
