/*
 * Finds the CaixaFechamentoCego for a caixa id and payment type id. Wrapping the result in an
 * Optional and unwrapping it returns the same value, null when nothing matches.
 */
package com.galrinia.helpers.cadastro;

import com.galrinia.modelo.CaixaFechamentoCego;
import com.galrinia.repositorio.CaixaFechamentoCegoRepository;

import java.util.Optional;

public class RetornaFechamentoCaixaCego {
    
    public CaixaFechamentoCego buscar(Long caixa, Long tipoPagamento){
        CaixaFechamentoCegoRepository repository = new CaixaFechamentoCegoRepository();
        Optional<CaixaFechamentoCego> objeto  = Optional.ofNullable(repository.buscarPorCaixaPagamento(caixa, tipoPagamento));
        return (objeto.isPresent() ? objeto.get() : null);
    }

}
