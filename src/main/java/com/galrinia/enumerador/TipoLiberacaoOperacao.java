/*
 * Operation kinds without fields; only name() and ordinal() tell them apart, and inserting a
 * constant shifts later ordinals.
 */
package com.galrinia.enumerador;

public enum TipoLiberacaoOperacao {

    DESCONTO,
    CADASTRO_PRODUTO,
    CADASTRO_CLIENTE,
    LIBERACAO_VENDA,
    LIBERACAO_TIPO_PAGAMENTO,
    CANCELAR_VENDA,
    CANCELAR_CONTA_RECEBER,
    ALTERAR_PRECO,
    ALTERAR_DESCRICAO,
    ABRIR_GAVETA,
    REIMPRIMIR_CAIXA,
    VISUALIZAR_CAIXA,
    FECHAR_CAIXA,
    ABRIR_CAIXA;
}
