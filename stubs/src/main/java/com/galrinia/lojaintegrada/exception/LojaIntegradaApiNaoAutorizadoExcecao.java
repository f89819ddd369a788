// Stands in for com.galrinia.lojaintegrada.exception.LojaIntegradaApiNaoAutorizadoExcecao, from the maker's separate online-shop API
// client jar (not in any registry): the API refusing the store or application key.
package com.galrinia.lojaintegrada.exception;

public class LojaIntegradaApiNaoAutorizadoExcecao extends Exception {

    public LojaIntegradaApiNaoAutorizadoExcecao(String message) {
        super(message);
    }
}
