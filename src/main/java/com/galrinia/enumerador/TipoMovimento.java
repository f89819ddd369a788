/*
 * Seven movement kinds from AUDITORIA to NFE_NFCE, carrying no descriptions, unlike
 * TipoProdutoMovimentacao.
 */
package com.galrinia.enumerador;

public enum TipoMovimento {
    AUDITORIA,
    ENTRADA,
    SAIDA,
    CADASTRO,
    ATUALIZACAO,
    RESERVA,
    NFE_NFCE
}
