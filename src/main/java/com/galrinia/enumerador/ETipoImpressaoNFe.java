/*
 * Three DANFE layouts whose getCodigo returns text; NFCE uses "4", so the codes are not
 * consecutive.
 */
package com.galrinia.enumerador;

/**
 * SEFAZ tpImp codes: DANFE layout.
 */
public enum ETipoImpressaoNFe {

    RETRATO("1"),
    PAISAGEM("2"),
    NFCE("4");

    private final String codigo;

    private ETipoImpressaoNFe(String codigo) {
        this.codigo = codigo;
    }

    public String getCodigo() {
        return codigo;
    }
}
