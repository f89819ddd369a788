/*
 * Maps each two-digit PIS/COFINS CST text to a constant and back: getCodigo gives the text written
 * in the note, and valueOfCodigo finds the constant by a linear scan over values().
 */
package com.galrinia.integracao.chronos.calc.enuns;

/**
 * PIS/COFINS tax situation (CST).
 */
public enum CstPisCofins {

    Cst01("01"),
    Cst02("02"),
    Cst03("03"),
    Cst04("04"),
    Cst05("05"),
    Cst06("06"),
    Cst07("07"),
    Cst08("08"),
    Cst09("09"),
    Cst49("49"),
    Cst50("50"),
    Cst51("51"),
    Cst52("52"),
    Cst53("53"),
    Cst54("54"),
    Cst55("55"),
    Cst56("56"),
    Cst60("60"),
    Cst61("61"),
    Cst62("62"),
    Cst63("63"),
    Cst64("64"),
    Cst65("65"),
    Cst66("66"),
    Cst67("67"),
    Cst70("70"),
    Cst71("71"),
    Cst72("72"),
    Cst73("73"),
    Cst74("74"),
    Cst75("75"),
    Cst98("98"),
    Cst99("99");

    private final String codigo;

    CstPisCofins(String codigo) {
        this.codigo = codigo;
    }

    public String getCodigo() {
        return codigo;
    }

    /** The constant of this code, or null when there is none. */
    public static CstPisCofins valueOfCodigo(String codigo) {
        // Matching is exact and case-sensitive on the two-digit text, so "1" finds nothing, and a
        // null code throws NullPointerException from equals.
        for (CstPisCofins valor : values()) {
            if (codigo.equals(valor.codigo)) {
                return valor;
            }
        }
        return null;
    }
}
