/*
 * License activity flag with two plain constants, ATIVA and INATIVA.
 */
package com.galrinia.enumerador;

public enum EEstadoLicenca {

    ATIVA,
    INATIVA;
}
