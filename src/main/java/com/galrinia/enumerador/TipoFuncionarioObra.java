/*
 * Two worker kinds, PESSOA_FISICA and PESSOA_JURIDICA, with no attached fields.
 */
package com.galrinia.enumerador;

public enum TipoFuncionarioObra {
    PESSOA_FISICA, PESSOA_JURIDICA
}
