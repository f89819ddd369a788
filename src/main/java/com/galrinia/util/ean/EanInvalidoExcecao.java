/*
 * Checked exception that carries only a message, passed to Exception.
 */
package com.galrinia.util.ean;

public class EanInvalidoExcecao extends Exception {

    public EanInvalidoExcecao(String mensagem) {
        super(mensagem);
    }

}
