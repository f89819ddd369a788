/*
 * Three reseller kinds, REVANDA_FULL, REVENDA_SMART and REVENDA_INDICACAO, with no fields.
 */
package com.galrinia.enumerador;

public enum TipoRevenda {

    REVANDA_FULL,
    REVENDA_SMART,
    REVENDA_INDICACAO

}
