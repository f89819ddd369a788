package com.galrinia.exception;

/**
 * Thrown when a product's taxation data is incomplete for the NF-e, with the message to show.
 */
public class TributaProdutoExcecao extends Exception {

    private static final long serialVersionUID = 1L;

    public TributaProdutoExcecao(String message) {
        super(message);
    }
}
