// Stands in for com.galrinia.lojaintegrada.exception.LojaIntegradaApiExcecao, from the maker's separate online-shop API
// client jar (not in any registry): an error answer of the online shop's API.
package com.galrinia.lojaintegrada.exception;

public class LojaIntegradaApiExcecao extends Exception {

    public LojaIntegradaApiExcecao(String message) {
        super(message);
    }
}
