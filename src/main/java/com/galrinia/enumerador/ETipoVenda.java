/*
 * Sale types, each with a capitalized, accented display text, e.g. ORCAMENTO shown as "Orçamento".
 */
package com.galrinia.enumerador;

public enum ETipoVenda {

    AVISTA("Avista"),
    COMANDA("Comanda"),
    CREDITO("Crédito"),
    ORCAMENTO("Orçamento"),
    PROPOSTA("Proposta");
    private String descricao;

    ETipoVenda(String descricao) {
        this.descricao = descricao;
    }

    public String getDescricao() {
        return descricao;
    }
}
