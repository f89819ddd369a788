// Stands in for java-cte's CteException (no registry serves java-cte): the checked exception of
// the CT-e calls.
package br.com.swconsultoria.cte.exception;

public class CteException extends Exception {

    public CteException(String message) {
        super(message);
    }

    public CteException(String message, Throwable cause) {
        super(message, cause);
    }
}
