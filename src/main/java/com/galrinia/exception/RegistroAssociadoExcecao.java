package com.galrinia.exception;

/**
 * Declared by SqlUtil.executaUpdateThrows for a record that other records still refer to.
 */
public class RegistroAssociadoExcecao extends Exception {

    private static final long serialVersionUID = 1L;

    public RegistroAssociadoExcecao(String message) {
        super(message);
    }
}
