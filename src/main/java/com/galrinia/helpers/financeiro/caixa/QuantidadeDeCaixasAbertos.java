/*
 * Exposes two repository counts of open registers, one over all machines and one for the local
 * machine.
 */
package com.galrinia.helpers.financeiro.caixa;

import com.galrinia.repositorio.CaixaRepository;

public class QuantidadeDeCaixasAbertos {
    
    
    /**
     * One repository instance is shared by both static methods.
     */
    private static final CaixaRepository repository = new CaixaRepository();
    
    public static Long quantidade(){
        return repository.caixasAbertos();
    }
    
    public static Long quantidadeLocal(){
        return repository.caixasAbertosNaMaquina();
    }
    
}
