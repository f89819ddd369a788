/*
 * Pairs each constant with a display description held in a mutable field. Because each enum
 * constant is a single shared instance, setDescricao changes the text every later getDescricao
 * call returns for that constant, across the whole process.
 */
package com.galrinia.enumerador;

public enum TipoProdutoMovimentacao {

    AUDITORIA("Auditoria de produtos"),
    CADASTRO_DE_PRODUTO("Cadastro existente/Importação de produtos"),
    RECEBIMENTO_DE_PRODUTO("Recebimento de produtos"),
    /**
     * Shares its description with RECEBIMENTO_DE_PRODUTO, so the text alone cannot tell these two
     * apart.
     */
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
    /**
     * Carries an empty description, so any display built from getDescricao shows nothing for it.
     */
    OUTROS("");


    private String descricao;

    private TipoProdutoMovimentacao(String s) {
        this.descricao= s;
    }

    public String getDescricao() {
        return descricao;
    }

    /**
     * The change is seen by every caller of this constant until it is set again.
     */
    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }
}
