package com.galrinia.modelo.nfe.v2.enumeradores;

/**
 * ICMS situation codes of an item: the CSTs of regime normal (N, two digits) and the CSOSNs of
 * Simples Nacional (S, three digits).
 */
public enum CstIcmsEnum {
    N000("00", "Tributada integralmente"),
    N002("02", "Tributação monofásica própria sobre combustíveis"),
    N010("10", "Tributada e com cobrança do ICMS por substituição tributária"),
    N015("15", "Tributação monofásica própria e com responsabilidade pela retenção sobre combustíveis"),
    N020("20", "Com redução de base de cálculo"),
    N030("30", "Isenta ou não tributada e com cobrança do ICMS por substituição tributária"),
    N040("40", "Isenta"),
    N041("41", "Não tributada"),
    N050("50", "Suspensão"),
    N051("51", "Diferimento"),
    N053("53", "Tributação monofásica sobre combustíveis com recolhimento diferido"),
    N060("60", "ICMS cobrado anteriormente por substituição tributária"),
    N061("61", "Tributação monofásica sobre combustíveis cobrada anteriormente"),
    N070("70", "Com redução de base de cálculo e cobrança do ICMS por substituição tributária"),
    N090("90", "Outras"),
    S101("101", "Tributada pelo Simples Nacional com permissão de crédito"),
    S102("102", "Tributada pelo Simples Nacional sem permissão de crédito"),
    S103("103", "Isenção do ICMS no Simples Nacional para faixa de receita bruta"),
    S201("201", "Tributada pelo Simples Nacional com permissão de crédito e com cobrança do ICMS por substituição tributária"),
    S202("202", "Tributada pelo Simples Nacional sem permissão de crédito e com cobrança do ICMS por substituição tributária"),
    S203("203", "Isenção do ICMS no Simples Nacional para faixa de receita bruta e com cobrança do ICMS por substituição tributária"),
    S300("300", "Imune"),
    S400("400", "Não tributada pelo Simples Nacional"),
    S500("500", "ICMS cobrado anteriormente por substituição tributária (substituído) ou por antecipação"),
    S900("900", "Outros");

    private final String codigo;
    private final String descricao;

    CstIcmsEnum(String codigo, String descricao) {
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
    public static CstIcmsEnum porCodigoCst(String codigo) {
        if (codigo == null) {
            return null;
        }
        for (CstIcmsEnum cst : values()) {
            if (cst.codigo.equals(codigo.trim())) {
                return cst;
            }
        }
        return null;
    }

    /**
     * True for a Simples Nacional CSOSN.
     */
    public static boolean isCsosn(String codigo) {
        CstIcmsEnum cst = porCodigoCst(codigo);
        return cst != null && cst.name().startsWith("S");
    }

    /**
     * True for the single-phase fuel CSTs 02, 15, 53 and 61.
     */
    public static boolean isMonofasico(String codigo) {
        CstIcmsEnum cst = porCodigoCst(codigo);
        return cst == N002 || cst == N015 || cst == N053 || cst == N061;
    }

    /**
     * True for the CSTs that carry a tax benefit (reduction, exemption, suspension, deferral or
     * others), whose item must send the benefit code cBenef.
     */
    public static boolean isObrigadoCodigoBeneficio(CstIcmsEnum cst) {
        if (cst == null) {
            return false;
        }
        switch (cst) {
            case N020:
            case N030:
            case N040:
            case N041:
            case N050:
            case N051:
            case N070:
            case N090:
                return true;
            default:
                return false;
        }
    }
}
