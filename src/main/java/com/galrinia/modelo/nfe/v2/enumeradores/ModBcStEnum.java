/*
 * Lists the seven ways the ICMS ST base is set, codes "0" to "6". The note builder writes code "4"
 * (MBCST4) on an item with no ST mode before building its ICMS group.
 */
package com.galrinia.modelo.nfe.v2.enumeradores;

/**
 * modBCST: how the ICMS ST base of an item is set.
 */
public enum ModBcStEnum {
    MBCST0("0", "Preço tabelado ou máximo sugerido"),
    MBCST1("1", "Lista negativa (valor)"),
    MBCST2("2", "Lista positiva (valor)"),
    MBCST3("3", "Lista neutra (valor)"),
    MBCST4("4", "Margem Valor Agregado (%)"),
    MBCST5("5", "Pauta (valor)"),
    MBCST6("6", "Valor da operação");

    private final String codigo;
    private final String descricao;

    ModBcStEnum(String codigo, String descricao) {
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
