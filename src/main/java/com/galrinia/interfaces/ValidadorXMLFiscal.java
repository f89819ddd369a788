/*
 * Two checks, one for a document and one for an event, each taking a String and returning a
 * String.
 */
package com.galrinia.interfaces;

public interface ValidadorXMLFiscal {
    String validarDocumento(String arquivo);
    String validarEvento(String arquivo);
}
