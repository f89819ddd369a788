/*
 * Each emission environment carries the tpAmb code as text; getCodigo returns a String, not a
 * number.
 */
package com.galrinia.enumerador;

/**
 * SEFAZ tpAmb codes: 1 production, 2 homologation (testing).
 */
public enum EAmbienteEmissaoNFe {

    PRODUCAO("1"),
    HOMOLOGACAO("2");

    private final String codigo;

    private EAmbienteEmissaoNFe(String codigo) {
        this.codigo = codigo;
    }

    public String getCodigo() {
        return codigo;
    }
}
