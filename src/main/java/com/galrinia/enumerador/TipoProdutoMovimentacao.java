/*
 * Labels each stock movement kind with a description text. Labels are not unique:
 * RECEBIMENTO_DE_PRODUTO and RECEBIMENTO_DE_PRODUTOS both read "Recebimento de produtos", so a
 * label cannot be mapped back to one constant.
 */
package com.galrinia.enumerador;

public enum TipoProdutoMovimentacao {
    AUDITORIA("Auditoria de produtos"),
    CADASTRO_DE_PRODUTO("Cadastro existente/Importação de produtos"),
    RECEBIMENTO_DE_PRODUTO("Recebimento de produtos"),
    RECEBIMENTO_DE_PRODUTOS("Recebimento de produtos"),
    RECEBIMENTO_DE_PRODUTO_CANCELAMENTO("Cancelamento de recebimento de produtos"),
    VENDA_DE_PRODUTO("Venda de produtos"),
    CONSUMO_VENDA("Consumo em venda"),
    ESTORNO_CONSUMO_VENDA("Estorno Consumo em venda"),
    RESERVA_DE_PRODUTO("Reserva de estoque de produtos"),
    ATUALIZACAO_PRODUTO("Cadastro"),
    IMPORTACAO_PRODUTO("Importação"),
    CANCELAMENTO_VENDA("Cancelamento de venda"),
    TROCA_DEVOLUCAO_VENDA("Troca / Devolução de venda"),
    DEFAZER_CANCELAMENTO_VENDA("Desfaz o Cancelamento de venda"),
    AUMENTO_MANUAL_ESTOQUE("Aumento manual de estoque"),
    BAIXA_MANUAL_ESTOQUE("Baixa manual de estoque"),
    SAIDA_NFE_NFCE("Saída de estoque NFe_NFCe"),
    CANCELAMENTO_NFE_NFCE("Cancelamento de NFe_NFCe"),
    OUTROS("");

    TipoProdutoMovimentacao(String descricao) {
        this.descricao = descricao;
    }

    private String descricao;

    public String getDescricao() {
        return descricao;
    }

    /**
     * Each constant is a single shared instance, so this call changes the description seen
     * everywhere in the running program until it is set again. Nothing restores the constructor's
     * text.
     */
    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }
}
