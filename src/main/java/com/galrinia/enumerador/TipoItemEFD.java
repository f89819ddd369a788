/*
 * Maps each item type to a two-digit code kept as a String, so leading zeros survive;
 * MERCADORIA_REVENDA gives "00".
 */
package com.galrinia.enumerador;

public enum TipoItemEFD {
    //@formatter:off
    MERCADORIA_REVENDA          ("00"),
    MATERIA_PRIMA               ("01"),
    EMBALAGEM                   ("02"),
    PRODUTO_PROCESSO            ("03"),
    PRODUTO_ACABADO             ("04"),
    SUBPRODUTO                  ("05"),
    PRODUTO_INTERMEDIARIO       ("06"),
    MATERIAL_USO_CONSUMO        ("07"),
    ATIVO_IMOBILIZADO           ("08"),
    SERVICOS                    ("09"),
    OUTROS_INSUMOS              ("10"),
    OUTRAS                      ("99");
    //@formatter:on

    private final String codigo;

    /**
     * Codes differ from ordinals: OUTRAS has ordinal 11 but code "99". Stored or compared values
     * should use getCodigo, not ordinal().
     */
    TipoItemEFD(String codigo) {
        this.codigo = codigo;
    }

    public String getCodigo() {
        return codigo;
    }
}
