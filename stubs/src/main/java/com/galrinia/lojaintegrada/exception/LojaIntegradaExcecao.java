// Stands in for com.galrinia.lojaintegrada.exception.LojaIntegradaExcecao, from the maker's separate online-shop API
// client jar (not in any registry): a failure to reach the API or read its answer.
package com.galrinia.lojaintegrada.exception;

public class LojaIntegradaExcecao extends Exception {

    public LojaIntegradaExcecao(String message) {
        super(message);
    }
}
