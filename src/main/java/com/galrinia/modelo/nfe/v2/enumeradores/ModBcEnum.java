/*
 * Lists the four modes of the ICMS base, codes "0" to "3". The note builder stores code "3" (MBC3)
 * on any item with no mode before building its ICMS group.
 */
package com.galrinia.modelo.nfe.v2.enumeradores;

/**
 * modBC: how the ICMS base of an item is set.
 */
public enum ModBcEnum {
    MBC0("0", "Margem Valor Agregado (%)"),
    MBC1("1", "Pauta (valor)"),
    MBC2("2", "Preço tabelado máximo (valor)"),
    MBC3("3", "Valor da operação");

    private final String codigo;
    private final String descricao;

    ModBcEnum(String codigo, String descricao) {
        this.codigo = codigo;
        this.descricao = descricao;
    }

    public String getCodigo() {
        return codigo;
    }

    public String getDescricao() {
        return descricao;
    }
}
