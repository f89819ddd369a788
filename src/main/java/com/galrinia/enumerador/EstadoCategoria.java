/*
 * Category activity flag with two constants, ATIVA and INATIVA, no fields.
 */
package com.galrinia.enumerador;

public enum EstadoCategoria {

    ATIVA, INATIVA;

}
