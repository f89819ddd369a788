/*
 * Barcode symbology names, where name() returns mixed-case text, for example "barEAN13".
 */
package com.galrinia.enumerador;

public enum CodigoProdutoACBr {

    barEAN13,
    barEAN8,
    barSTANDARD,
    barINTERLEAVED,
    barCODE128,
    barCODE39,
    barCODE93,
    barUPCA,
    barCODABAR,
    barMSI,
    barCODE11

}
