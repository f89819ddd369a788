/*
 * Two emission forms whose getCodigo returns text; no constant covers the codes between "1" and
 * "9".
 */
package com.galrinia.enumerador;

/**
 * SEFAZ tpEmis codes.
 */
public enum EFormaEmissaoNFe {

    NORMAL("1"),
    CONTINGENCIA_OFFLINE("9");

    private final String codigo;

    private EFormaEmissaoNFe(String codigo) {
        this.codigo = codigo;
    }

    public String getCodigo() {
        return codigo;
    }
}
