/*
 * Two plain movement kinds, CREDITO and DEBITO, with no codes attached.
 */
package com.galrinia.enumerador;

public enum ETipoMovimentoCarteira {

    CREDITO, DEBITO
}
