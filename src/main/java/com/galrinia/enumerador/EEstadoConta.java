package com.galrinia.enumerador;

/**
 * State of an account payable or receivable, persisted by name. TODOS is only a filter choice.
 */
public enum EEstadoConta {

    PENDENTE("Pendente"),
    VENCIDA("Vencida"),
    QUITADA("Quitada"),
    QUITADA_PARCIAL("Quitada parcial"),
    CANCELADA("Cancelada"),
    TODOS("Todos");

    private final String descricao;

    private EEstadoConta(String descricao) {
        this.descricao = descricao;
    }

    public String getDescricao() {
        return descricao;
    }
}
