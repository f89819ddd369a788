/*
 * Checked exception that only carries a message, so callers must catch or declare it.
 */
package com.galrinia.exception;

public class EncryptorException extends Exception {

    private static final long serialVersionUID = -1295447857016462572L;

    public EncryptorException(String mensagem) {
        super(mensagem);
    }
}
