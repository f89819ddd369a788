/*
 * Three bank account kinds, known only by name and ordinal 0 to 2.
 */
package com.galrinia.enumerador;

public enum TipoContaBancaria {
    CORRENTE,
    POUPANCA,
    CORRETE_E_POUPANCA

}
