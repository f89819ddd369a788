// Stand-in for jclisitef's br.com.swconsultoria.clisitef.exception.TefException (no registry serves
// jclisitef): the failure of a TEF step.
package br.com.swconsultoria.clisitef.exception;

public class TefException extends Exception {

    public TefException(String message) {
        super(message);
    }
}
