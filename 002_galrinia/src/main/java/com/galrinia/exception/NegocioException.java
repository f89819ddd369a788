/*
 * Unchecked exception that logs its message at error level through SLF4J the moment it is
 * constructed, whether or not it is later caught.
 */
package com.galrinia.exception;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NegocioException extends RuntimeException {
    private static final Logger log = LoggerFactory.getLogger(NegocioException.class);
    
    private static final long serialVersionUID = 1L;
    
    public NegocioException(String msg) {
        super(msg);
        log.error("Ocorreu um erro no sistema {}", msg);
    }
    
}
