/*
 * Report kinds, mostly pairs of a kind and its _UNICO or _UNICA variant; NFE, CTE and MDFE stand
 * alone.
 */
package com.galrinia.enumerador;

public enum TipoRelatorio {

    PRODUTO, PRODUTO_UNICO,
    VENDA, VENDA_UNICA,
    CLIENTE, CLIENTE_UNICO,
    FORNECEDOR, FORNECEDOR_UNICO,
    CONTA_RECEBER, CONTA_RECEBER_UNICA,
    CONTA_PAGAR, CONTA_PAGAR_UNICA,
    NFE,
    CTE,
    MDFE

}
