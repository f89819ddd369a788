/*
 * Places where a sale can originate, from PDV to WEB.
 */
package com.galrinia.enumerador;

public enum ELocalVenda {

    PDV,
    RETAGUARDA,
    MOBILE,
    COMANDA,
    WEB;

}
