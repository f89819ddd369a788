/*
 * Turns a null value into "0" and strips surrounding whitespace before returning it.
 */
package com.galrinia.modelo.nfe.v2.servico.util;

public class CampoNFe {
    public static String validar(String valor, int tamanho) {
        if (valor == null) {
            valor = "0";
        }
        valor = valor.trim();

        return valor;
    }
}
