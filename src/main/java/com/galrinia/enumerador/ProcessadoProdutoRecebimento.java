/*
 * Processing flag with two constants, PROCESSADO and PENDENTE, no fields.
 */
package com.galrinia.enumerador;

public enum ProcessadoProdutoRecebimento {

    PROCESSADO, PENDENTE
}
