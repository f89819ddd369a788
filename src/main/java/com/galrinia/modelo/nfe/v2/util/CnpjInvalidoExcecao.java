/*
 * Checked exception for an invalid CNPJ, always carrying the same fixed message.
 */
package com.galrinia.modelo.nfe.v2.util;

public class CnpjInvalidoExcecao extends Exception {

    public CnpjInvalidoExcecao() {
        super("CNPJ inválido!");
    }

}
