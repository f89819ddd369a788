/*
 * Two NFe emission choices, UNINFE and INVOICY, with no fields.
 */
package com.galrinia.enumerador;

public enum ETipoEmissaoNFe {

    UNINFE,
    INVOICY;

}
