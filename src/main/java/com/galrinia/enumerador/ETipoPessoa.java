/*
 * Two person kinds, each carrying the accented Portuguese label that getDescricao returns.
 */
package com.galrinia.enumerador;

public enum ETipoPessoa {

    FISICA("Física"),
    JURIDICA("Jurídica");

    private final String descricao;

    private ETipoPessoa(String descricao) {
        this.descricao = descricao;
    }

    public String getDescricao() {
        return descricao;
    }
}
