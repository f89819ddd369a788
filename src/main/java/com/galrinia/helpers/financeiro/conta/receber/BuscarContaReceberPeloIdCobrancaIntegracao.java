/*
 * Returns the receivable accounts whose integrated billing identifier matches the given string.
 * Each call builds a new repository and returns the list its query yields.
 */
package com.galrinia.helpers.financeiro.conta.receber;

import com.galrinia.modelo.ContaReceber;
import com.galrinia.repositorio.ContaReceberRepository;

import java.util.ArrayList;
import java.util.List;

public class BuscarContaReceberPeloIdCobrancaIntegracao {
    
    public List<ContaReceber> buscar(String id){
        
        ContaReceberRepository repository = new ContaReceberRepository();
        List<ContaReceber> contas = new ArrayList<>();
        
        contas = repository.porIdentificadorCobranca(id);
        
        return contas;
    }

}
