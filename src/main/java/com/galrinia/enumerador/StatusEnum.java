/*
 * Pairs each answer status with its three-digit cStat as text, which getCodigo returns; as
 * Strings, "100" and "0100" differ.
 */
package com.galrinia.enumerador;

/**
 * SEFAZ cStat codes of the answers the emitters check.
 */
public enum StatusEnum {

    AUTORIZADO("100"),
    CANCELADO("101"),
    LOTE_RECEBIDO("103"),
    LOTE_PROCESSADO("104"),
    LOTE_EM_PROCESSAMENTO("105"),
    LOTE_EVENTO_PROCESSADO("128"),
    EVENTO_VINCULADO("135"),
    DOC_LOCALIZADO_PARA_DESTINATARIO("138"),
    /**
     * The out-of-deadline variants, codes 150 and 151, are constants separate from AUTORIZADO and
     * CANCELADO.
     */
    AUTORIZADO_FORA_PRAZO("150"),
    CANCELADO_FORA_PRAZO("151");

    private final String codigo;

    private StatusEnum(String codigo) {
        this.codigo = codigo;
    }

    public String getCodigo() {
        return codigo;
    }
}
