/*
 * Sale payment options whose descricao begins with a function-key label, F1 for DINHEIRO through
 * F6 for OUTROS, following declaration order.
 */
package com.galrinia.enumerador;

public enum EPagamentoVenda {

    DINHEIRO("F1 - Dinheiro"),
    CARTAO_CREDITO("F2 - Crédito"),
    CARTAO_DEBITO("F3 - Débito"),
    CHEQUE("F4 - Cheque"),
    CREDITO("F5 - Crédito loja"),
    OUTROS("F6 - Outros");

    private String descricao;

    EPagamentoVenda(String descricao) {
        this.descricao = descricao;
    }

    public String getDescricao() {
        return descricao;
    }
}
