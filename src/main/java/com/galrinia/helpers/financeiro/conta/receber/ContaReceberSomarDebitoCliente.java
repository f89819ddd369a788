/*
 * Returns a client's total debt in contas a receber, as computed by
 * ContaReceberRepository.totalDebitosCliente for the given client id.
 */
package com.galrinia.helpers.financeiro.conta.receber;

import com.galrinia.repositorio.ContaReceberRepository;

import java.math.BigDecimal;

public class ContaReceberSomarDebitoCliente {

    public static BigDecimal debitoCliente(Long CLIENTE_ID){
        ContaReceberRepository repository = new ContaReceberRepository();
        return repository.totalDebitosCliente(CLIENTE_ID);
    }
}
