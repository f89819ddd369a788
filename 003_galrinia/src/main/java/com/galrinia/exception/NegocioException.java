/*
 * Unchecked exception that also prints its message to standard error when it is constructed.
 */
package com.galrinia.exception;

public class NegocioException extends RuntimeException {
    private static final long serialVersionUID = 1L;
    public NegocioException(String msg){
        super(msg);
        System.err.println(msg);
    }
}
