// Stands in for the maker's boleto jar (br.com.galrinia.boleto, served by no registry):
// the unchecked exception of the boleto work.
package br.com.galrinia.boleto.exception;

public class BoletoException extends RuntimeException {

    public BoletoException(String message) {
        super(message);
    }

    public BoletoException(String message, Throwable cause) {
        super(message, cause);
    }
}
