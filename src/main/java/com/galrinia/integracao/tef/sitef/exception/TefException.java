package com.galrinia.integracao.tef.sitef.exception;

/**
 * The failure of a TEF step: a configuration, a CliSiTef return code or a command that the
 * automation does not know.
 */
public class TefException extends Exception {

    public TefException(String message) {
        super(message);
    }
}
