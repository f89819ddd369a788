package com.galrinia.integracao.chronos.calc;

/**
 * A product that cannot be taxed with the data it was given.
 */
public class TributacaoException extends Exception {

    public TributacaoException(String message) {
        super(message);
    }
}
