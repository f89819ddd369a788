package com.galrinia.enumerador;

/**
 * Persisted by ordinal: PRODUTO is 0, the value the given SQL filters products by (tipo_item=0).
 */
public enum ETipoItem {

    PRODUTO, SERVICO, RECARGA
}
