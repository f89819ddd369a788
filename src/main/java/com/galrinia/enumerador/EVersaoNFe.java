/*
 * A single layout constant whose getVersao returns the text "4.00".
 */
package com.galrinia.enumerador;

/**
 * NF-e layout version.
 */
public enum EVersaoNFe {

    NFe("4.00");

    private final String versao;

    private EVersaoNFe(String versao) {
        this.versao = versao;
    }

    public String getVersao() {
        return versao;
    }
}
