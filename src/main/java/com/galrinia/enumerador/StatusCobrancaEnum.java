/*
 * Charge states, each carrying Portuguese display text read through getDescricao. The text differs
 * from the constant name, e.g. NAO_ENCONTRADA shows "Não encontrada".
 */
package com.galrinia.enumerador;

public enum StatusCobrancaEnum {

    ATIVA("Ativa"),
    CONCLUIDA("Concluida"),
    RECEBIDA_EM_DINHEIRO("Recebida em dinheiro"),
    PENDENTE("Pendente"),
    PAGO("Pago"),
    BAIXADA("Baixada"),
    ATRASADO("Atrasado"),
    CANCELADO("Cancelado"),
    NAO_ENCONTRADA("Não encontrada"),
    REMOVIDA_PELO_USUARIO_RECEBEDOR("Removida pelo usuário recebedor"),
    REMOVIDA_PELO_PSP("Removida pelo Psp");


    /**
     * No lookup by this text exists, so converting back from a stored value needs valueOf with the
     * constant name.
     */
    private final String descricao;

    public String getDescricao() {
        return descricao;
    }

    StatusCobrancaEnum(String descricao) {
        this.descricao = descricao;
    }
}
