/*
 * Freight modes, each pairing a labelled description with a one-character code. Each descricao
 * starts with its own codigo, e.g. SEM_OCORRENCIA has code "9" and text "9-Sem Ocorrência de
 * Transporte". Codes jump from 4 to 9.
 */
package com.galrinia.enumerador;

public enum FreteNotaFiscal {

    CONTRATACAO_REMETENTE("0-Contratação do Frete por conta do Remetente (CIF)", "0"),
    CONTRATACAO_DESTINATARIO("1-Contratação do Frete por conta do Destinatário (FOB)", "1"),
    CONTRATACAO_TERCEIROS("2-Contratação do Frete por conta de Terceiros", "2"),
    PROPRIO_REMETENTE("3-Transporte Próprio por conta do Remetente", "3"),
    PROPRIO_DESTINATARIO("4-Transporte Próprio por conta do Destinatário", "4"),
    SEM_OCORRENCIA("9-Sem Ocorrência de Transporte", "9");

    private String descricao;
    private String codigo;

    FreteNotaFiscal(String descricao, String codigo) {
        this.descricao = descricao;
        this.codigo = codigo;
    }

    public String getDescricao() {
        return descricao;
    }

    /**
     * Both setters mutate the shared constant, so editing codigo alone can break its match with
     * the descricao prefix.
     */
    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

}
