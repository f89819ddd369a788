/*
 * Lists the four purposes of a note, codes "1" to "4". The builder compares them with
 * String.valueOf of the header's finNFe, and purposes 3 and 4 send a single payment of type "90"
 * worth "0.00".
 */
package com.galrinia.modelo.nfe.v2.enumeradores;

/**
 * finNFe: the purpose of the note.
 */
public enum TipoFinalidadeEmissaoEnum {
    NFENORMAL("1", "NF-e normal"),
    NFECOMPLEMENTAR("2", "NF-e complementar"),
    NFEAJUSTE("3", "NF-e de ajuste"),
    DEVOLUCAORETORNO("4", "Devolução de mercadoria");

    private final String codigo;
    private final String descricao;

    TipoFinalidadeEmissaoEnum(String codigo, String descricao) {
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
