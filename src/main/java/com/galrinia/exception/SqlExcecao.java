package com.galrinia.exception;

/**
 * Thrown by SqlUtil.executaUpdateThrows with the driver's message.
 */
public class SqlExcecao extends Exception {

    private static final long serialVersionUID = 1L;

    public SqlExcecao(String message) {
        super(message);
    }
}
