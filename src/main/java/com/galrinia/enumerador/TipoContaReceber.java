/*
 * Three plain receivable kinds with no codes or labels attached.
 */
package com.galrinia.enumerador;

public enum TipoContaReceber {

    LOJA, CARTAO_CREDITO, CARTAO_DEBITO
}
