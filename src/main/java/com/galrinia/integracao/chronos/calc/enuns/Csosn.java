package com.galrinia.integracao.chronos.calc.enuns;

/**
 * ICMS tax situation of the Simples Nacional (CSOSN); 02, 15, 53 and 61 are the single-phase fuel ones.
 */
public enum Csosn {

    Csosn02("02"),
    Csosn15("15"),
    Csosn53("53"),
    Csosn61("61"),
    Csosn101("101"),
    Csosn102("102"),
    Csosn103("103"),
    Csosn201("201"),
    Csosn202("202"),
    Csosn203("203"),
    Csosn300("300"),
    Csosn400("400"),
    Csosn500("500"),
    Csosn900("900");

    private final String codigo;

    Csosn(String codigo) {
        this.codigo = codigo;
    }

    public String getCodigo() {
        return codigo;
    }

    /** The constant of this code, or null when there is none. */
    public static Csosn valueOfCodigo(String codigo) {
        for (Csosn valor : values()) {
            if (codigo.equals(valor.codigo)) {
                return valor;
            }
        }
        return null;
    }
}
