/*
 * Three delivery states, each carrying a Portuguese label from getDescricao; TRANSITO's label
 * reads "Em trânsito", not its name.
 */
package com.galrinia.enumerador;

public enum SituacaoRegistroDeEntrega {

    PENDENTE("Pendente"),
    TRANSITO("Em trânsito"),
    ENTREGUE("Entregue");

    private final String descricao;

    private SituacaoRegistroDeEntrega(String descricao) {
        this.descricao = descricao;
    }

    public String getDescricao() {
        return descricao;
    }
}
