/*
 * Four payment means, DINHEIRO, CARTAO, CHEQUE and CREDIARIO, with no fields.
 */
package com.galrinia.enumerador;

public enum EPagamento {

    DINHEIRO,
    CARTAO,
    CHEQUE,
    CREDIARIO;

}
