/*
 * Five cash register movement kinds; only name and ordinal identify each.
 */
package com.galrinia.enumerador;

public enum TipoMovimentoCaixa {
    PAGAMENTO,
    RECEBIMENTO,
    SUPRIMENTO,
    SANGRIA,
    VENDA



}
