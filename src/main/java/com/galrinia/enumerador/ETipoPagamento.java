/*
 * Two payment kinds, AVISTA and CREDITO, with no attached data.
 */
package com.galrinia.enumerador;

public enum ETipoPagamento {

    AVISTA, CREDITO

}
