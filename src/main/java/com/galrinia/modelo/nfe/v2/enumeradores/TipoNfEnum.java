/*
 * Enumerates document kinds, each with a display label and a two-digit model code. Lookups by
 * label or by code scan the constants in declaration order and throw IllegalArgumentException when
 * nothing matches. Two helpers return fixed subsets of the constants for XML export and for
 * reports.
 */
package com.galrinia.modelo.nfe.v2.enumeradores;

import java.util.Arrays;
import java.util.List;

public enum TipoNfEnum {
    PRE_VENDA("Pré-Venda","00"),
    ORDEM_SERVICO("Ordem de Serviço","01"),
    DELIVERY_ENCOMENDA("Delivery/Encomenda","03"),
    NFE("NFe Emitida","55"),
    NFE_RECEBIDA("NFe Recebida","55"),
    NFCE("NFCe","65"),
    NFSE("NFSe","99"),
    MDFE("MDFe","58"),
    CFE("SAT","59"),
    CTE("CTe","57");

    private final String tipo;
    private final String modelo;

    TipoNfEnum(String tipo, String modelo) {
        this.tipo = tipo;
        this.modelo = modelo;
    }

    public String getTipo() {
        return tipo;
    }

    public String getModelo() {
        return modelo;
    }

    public static TipoNfEnum getByTipo(String tipo) {
        for (TipoNfEnum e: TipoNfEnum.values()) {
            if (e.tipo.equals(tipo)) {
                return e;
            }
        }
        throw new IllegalArgumentException();
    }

    /**
     * NFE and NFE_RECEBIDA both carry "55", so getByModelo("55") always returns NFE because it is
     * declared first; NFE_RECEBIDA is reachable only by label.
     */
    public static TipoNfEnum getByModelo(String modelo) {
        for (TipoNfEnum e: TipoNfEnum.values()) {
            if (e.modelo.equals(modelo)) {
                return e;
            }
        }
        throw new IllegalArgumentException();
    }

    public static List<TipoNfEnum> retornaTiposExportaXml(){
        // Arrays.asList gives a fixed-size list, so callers that try to add or remove elements get
        // UnsupportedOperationException.
        List<TipoNfEnum> tipoNfEnumList = Arrays.asList(TipoNfEnum.NFE, TipoNfEnum.NFE_RECEBIDA,
                TipoNfEnum.NFCE, TipoNfEnum.MDFE, TipoNfEnum.NFSE, TipoNfEnum.CFE);
        return tipoNfEnumList;
    }

    public static TipoNfEnum[] retornaTiposRelatorios(){
        List<TipoNfEnum> tipoNfEnumList = Arrays.asList(
                TipoNfEnum.PRE_VENDA,
                TipoNfEnum.ORDEM_SERVICO,
                TipoNfEnum.DELIVERY_ENCOMENDA,
                TipoNfEnum.NFE,
                TipoNfEnum.NFE_RECEBIDA,
                TipoNfEnum.CFE,
                TipoNfEnum.NFCE,
                TipoNfEnum.NFSE,
                TipoNfEnum.MDFE);

        // A new array is built on each call, so callers may modify it without affecting later
        // calls.
        TipoNfEnum[] objects = tipoNfEnumList.toArray(new TipoNfEnum[0]);

        return objects;

    }
}
