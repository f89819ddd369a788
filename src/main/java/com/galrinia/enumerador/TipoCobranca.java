/*
 * Two charge kinds, CONTRATO and AVULSA, with ordinals 0 and 1.
 */
package com.galrinia.enumerador;

public enum TipoCobranca {

    CONTRATO, AVULSA

}
