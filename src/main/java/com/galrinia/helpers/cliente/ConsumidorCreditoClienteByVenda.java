/*
 * Records the use of a client's credit as payment for a sale. For a sale with a client, it builds
 * a CreditoCliente for the payment amount linked to that sale, applies consumirCreditoCliente,
 * adds the credit to the sale's credit list and saves the client. The credit is not saved here; it
 * is only attached to the sale's collection.
 */
package com.galrinia.helpers.cliente;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.CreditoCliente;
import com.galrinia.modelo.VendaPagamento;
import com.galrinia.repositorio.ClienteRepository;

public class ConsumidorCreditoClienteByVenda {

    public void criarConsumoCredito(VendaPagamento pagamento) {
        // Sales without a client are skipped, so no credit is consumed. A payment with no sale
        // throws NullPointerException.
        if(pagamento.getVenda().getCliente() != null){
            ClienteRepository clienteRepository = new ClienteRepository();
            CreditoCliente credito = new CreditoCliente();
            credito.setCliente(pagamento.getVenda().getCliente());
            credito.setVenda(pagamento.getVenda());
            credito.setValor(pagamento.getValor());
            credito.setDescricao("Pagamento da venda " + pagamento.getVenda().getId() + ", usuário " + FormPrincipal.USUARIO_AUTENTICADO.getUsername());
            credito.consumirCreditoCliente();
            pagamento.getVenda().getCreditoClientes().add(credito);
            clienteRepository.salvar(credito.getCliente());
        }
    }

}
