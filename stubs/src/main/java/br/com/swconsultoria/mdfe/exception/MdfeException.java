// Stands in for java-mdfe's MdfeException (no registry serves java-mdfe): the checked exception
// of the MDF-e calls.
package br.com.swconsultoria.mdfe.exception;

public class MdfeException extends Exception {

    public MdfeException(String message) {
        super(message);
    }

    public MdfeException(String message, Throwable cause) {
        super(message, cause);
    }
}
