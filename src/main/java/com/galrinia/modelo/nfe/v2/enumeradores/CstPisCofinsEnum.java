/*
 * Lists the PIS/COFINS situation codes. preencheDet picks both groups from one member: 01 and 02
 * by rate, 03 by quantity, 04 to 09 untaxed, 49 and 99 as others. A missing or unknown code stops
 * the note with NfeException.
 */
package com.galrinia.modelo.nfe.v2.enumeradores;

/**
 * PIS/COFINS situation codes of an outgoing item. One code is used for both taxes.
 */
public enum CstPisCofinsEnum {
    N01("01", "Operação tributável com alíquota básica"),
    N02("02", "Operação tributável com alíquota diferenciada"),
    N03("03", "Operação tributável com alíquota por unidade de medida de produto"),
    N04("04", "Operação tributável monofásica - revenda a alíquota zero"),
    N05("05", "Operação tributável por substituição tributária"),
    N06("06", "Operação tributável a alíquota zero"),
    N07("07", "Operação isenta da contribuição"),
    N08("08", "Operação sem incidência da contribuição"),
    N09("09", "Operação com suspensão da contribuição"),
    N49("49", "Outras operações de saída"),
    /**
     * Named with S while the rest use N. porCodigoCst still finds it by the code "99".
     */
    S99("99", "Outras operações");

    private final String codigo;
    private final String descricao;

    CstPisCofinsEnum(String codigo, String descricao) {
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
    public static CstPisCofinsEnum porCodigoCst(String codigo) {
        if (codigo == null) {
            return null;
        }
        for (CstPisCofinsEnum cst : values()) {
            // Trimmed before the exact match, so " 06" finds N06 and "6" finds nothing.
            if (cst.codigo.equals(codigo.trim())) {
                return cst;
            }
        }
        return null;
    }
}
