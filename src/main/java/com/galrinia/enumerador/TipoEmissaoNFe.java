/*
 * Three NFe emission contexts, VENDA_PDV first, each a bare constant.
 */
package com.galrinia.enumerador;

public enum TipoEmissaoNFe {
    VENDA_PDV,
    VENDA_RETAGUARDA,
    VENDA_FINALIZADA

}
