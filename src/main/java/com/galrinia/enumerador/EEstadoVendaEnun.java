/*
 * Sale states whose display text equals name(), except EM_PAGAMENTO, whose descricao "EM
 * PAGAMENTO" uses a space instead of the underscore.
 */
package com.galrinia.enumerador;

public enum EEstadoVendaEnun {

    FECHADA("FECHADA"),
    ABERTA("ABERTA"),
    CANCELADA("CANCELADA"),
    PROPOSTA("PROPOSTA"),
    ANDAMENTO("ANDAMENTO"),
    EM_PAGAMENTO("EM PAGAMENTO");
    private String descricao;

    EEstadoVendaEnun(String descricao) {
        this.descricao = descricao;
    }

    public String getDescricao() {
        return descricao;
    }
}
