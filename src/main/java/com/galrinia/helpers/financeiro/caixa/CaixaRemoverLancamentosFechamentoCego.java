/*
 * Passes a caixa id to removerTodosLancamentosPorCaixa on one static
 * CaixaFechamentoCegoRepository, created when the class loads and shared by every call.
 */
package com.galrinia.helpers.financeiro.caixa;

import com.galrinia.repositorio.CaixaFechamentoCegoRepository;

public class CaixaRemoverLancamentosFechamentoCego {
    
    private static CaixaFechamentoCegoRepository repository = new CaixaFechamentoCegoRepository();
    
    public static void remover (Long id) {
        repository.removerTodosLancamentosPorCaixa(id);
    }
    
}
