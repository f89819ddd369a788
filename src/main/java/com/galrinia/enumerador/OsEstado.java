/*
 * Service-order states implementing GenericEnum, where getValue and getDescricao return the same
 * final descricao, e.g. CONCLUIDA yields "Concluída".
 */
package com.galrinia.enumerador;

public enum OsEstado implements GenericEnum {

    CRIADA("Criada"),
    ORCAMENTO("Orçamento"),
    APROVADA("Aprovada"),
    CONCLUIDA("Concluída"),
    CANCELADA("Cancelada");

    private final String descricao;

    @Override
    public String getValue() {
        return descricao;
    }

    private OsEstado(String descricao) {
        this.descricao = descricao;
    }

    public String getDescricao() {
        return descricao;
    }

}
