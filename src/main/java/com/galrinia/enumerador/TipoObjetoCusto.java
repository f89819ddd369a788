/*
 * Nine cost categories from IMPOSTO to DEPRECIACAO_ARMOTIZACAO, each known only by name and
 * ordinal.
 */
package com.galrinia.enumerador;

public enum TipoObjetoCusto {

    IMPOSTO,
    DESPESAS_FIXAS,
    MAO_DE_OBRA,
    INVESTIMENTO,
    CUSTO_DE_MERCADORIA,
    DESPESA_COMERCIAL,
    DESPESA_ADMINISTRATIVA,
    DESPESA_FINANCEIRA,
    DEPRECIACAO_ARMOTIZACAO;

}
