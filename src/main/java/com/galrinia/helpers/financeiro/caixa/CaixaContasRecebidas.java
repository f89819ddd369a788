/*
 * Returns every CaixaContaReceber stored for the given caixa, delegating the query to a new
 * CaixaContaReceberRepository on each call.
 */
package com.galrinia.helpers.financeiro.caixa;

import com.galrinia.modelo.Caixa;
import com.galrinia.modelo.CaixaContaReceber;
import com.galrinia.repositorio.CaixaContaReceberRepository;

import java.util.List;

public class CaixaContasRecebidas {
    
    
    public static List<CaixaContaReceber> contas(Caixa caixa){
        CaixaContaReceberRepository repository =new CaixaContaReceberRepository();
        return repository.findAllByCaixa(caixa);
    }
    
}
