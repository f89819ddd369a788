/*
 * Looks up one receivable account by id through a single repository shared by all calls, and turns
 * a null result into an empty Optional.
 */
package com.galrinia.helpers.financeiro.conta.receber;

import com.galrinia.modelo.ContaReceber;
import com.galrinia.repositorio.ContaReceberRepository;

import java.util.Optional;

public class BuscarContaReceberPeloId {
    
    private static final ContaReceberRepository repository = new ContaReceberRepository();

    public static Optional<ContaReceber> buscar(Long id){
        return Optional.ofNullable(repository.peloId(id));
    }
    
    
}
