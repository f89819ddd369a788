/*
 * Loads a TipoPagamento by id and returns null when none exists.
 */
package com.galrinia.helpers.cadastro;

import com.galrinia.modelo.TipoPagamento;
import com.galrinia.repositorio.TipoPagamentoRepository;

import java.math.BigInteger;
import java.util.Optional;

public class RetornaTipoPagamento {
    
    public TipoPagamento buscar(BigInteger codigo){
        TipoPagamentoRepository repository = new TipoPagamentoRepository();
        // longValue keeps only the low 64 bits, so a code beyond the long range maps to another
        // id. A null codigo throws.
        Optional<TipoPagamento> objeto  = Optional.ofNullable(repository.peloId(codigo.longValue()));
        return (objeto.isPresent() ? objeto.get() : null);
    }

}
