package com.galrinia.integracao.chronos.calc.enuns;

/**
 * IPI tax situation (CST); Cst90 is the code 99, other exits.
 */
public enum CstIpi {

    Cst00("00"),
    Cst01("01"),
    Cst02("02"),
    Cst03("03"),
    Cst04("04"),
    Cst05("05"),
    Cst49("49"),
    Cst50("50"),
    Cst51("51"),
    Cst52("52"),
    Cst53("53"),
    Cst54("54"),
    Cst55("55"),
    Cst90("99");

    private final String codigo;

    CstIpi(String codigo) {
        this.codigo = codigo;
    }

    public String getCodigo() {
        return codigo;
    }

    /** The constant of this code, or null when there is none. */
    public static CstIpi valueOfCodigo(String codigo) {
        for (CstIpi valor : values()) {
            if (codigo.equals(valor.codigo)) {
                return valor;
            }
        }
        return null;
    }
}
