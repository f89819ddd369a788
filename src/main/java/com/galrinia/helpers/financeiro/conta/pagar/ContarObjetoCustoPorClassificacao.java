/*
 * Counts cost objects that share a classification, either across all records or excluding one
 * record by id, using the repository's count queries.
 */
package com.galrinia.helpers.financeiro.conta.pagar;

import com.galrinia.repositorio.ObjetoCustoRepository;

public class ContarObjetoCustoPorClassificacao {
    
    public static Long quantidade(String classificacao){
       ObjetoCustoRepository repository = new ObjetoCustoRepository();
       // The repository returns a numeric object that is converted to Long. A null result would
       // throw a NullPointerException here.
       return repository.contarPorClassificacao(classificacao).longValue();
    }
    
    /**
     * This overload leaves out the record with the given id, so a record being edited is not
     * counted against its own classification.
     */
    public static Long quantidade(String classificacao, Long id){
       ObjetoCustoRepository repository = new ObjetoCustoRepository();
       return repository.contarPorClassificacaoDiferenteId(classificacao, id).longValue();
    }
    
}
