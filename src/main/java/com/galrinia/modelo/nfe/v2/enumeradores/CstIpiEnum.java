/*
 * Lists the IPI situation codes with a text for each and finds a member by its code. The note
 * builder shapes the IPI group from the member: 00, 49, 50 and 99 carry base, rate and value, and
 * the others carry only the CST.
 */
package com.galrinia.modelo.nfe.v2.enumeradores;

/**
 * IPI situation codes: 00 to 49 for entries, 50 to 99 for outputs.
 */
public enum CstIpiEnum {
    IPI00("00", "Entrada com recuperação de crédito"),
    IPI01("01", "Entrada tributada com alíquota zero"),
    IPI02("02", "Entrada isenta"),
    IPI03("03", "Entrada não tributada"),
    IPI04("04", "Entrada imune"),
    IPI05("05", "Entrada com suspensão"),
    IPI49("49", "Outras entradas"),
    IPI50("50", "Saída tributada"),
    IPI51("51", "Saída tributada com alíquota zero"),
    IPI52("52", "Saída isenta"),
    IPI53("53", "Saída não tributada"),
    IPI54("54", "Saída imune"),
    IPI55("55", "Saída com suspensão"),
    IPI99("99", "Outras saídas");

    private final String codigo;
    private final String descricao;

    CstIpiEnum(String codigo, String descricao) {
        this.codigo = codigo;
        this.descricao = descricao;
    }

    public String getCodigo() {
        return codigo;
    }

    public String getDescricao() {
        return descricao;
    }

    /**
     * The member of the code, trimmed; null for a blank or unknown code.
     */
    public static CstIpiEnum porCodigoCst(String codigo) {
        if (codigo == null) {
            return null;
        }
        for (CstIpiEnum cst : values()) {
            // The input is trimmed before the exact comparison, so " 50" finds IPI50 but "5" finds
            // nothing.
            if (cst.codigo.equals(codigo.trim())) {
                return cst;
            }
        }
        return null;
    }
}
