/*
 * Two discount kinds; name() returns PORCETAGEM or VALOR exactly as spelled.
 */
package com.galrinia.enumerador;

public enum TipoDesconto {
    PORCETAGEM,
    VALOR
}
