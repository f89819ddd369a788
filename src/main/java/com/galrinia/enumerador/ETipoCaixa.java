/*
 * Four cash register kinds: PDV, CENTRAL, MOBILE and EXTERNO, carrying no data.
 */
package com.galrinia.enumerador;

public enum ETipoCaixa {

    PDV,
    CENTRAL,
    MOBILE,
    EXTERNO,;

}
