package com.galrinia.modelo.nfe.v2;

import java.util.Objects;

import javax.persistence.Column;

import lombok.Data;

import org.apache.commons.lang3.StringUtils;

@Data
public class NFeEmitente {

    /**
     * CNPJ do Emitente da Nota Fiscal
     */
    @Column(name = "emit_cnpj")
    private String emit_CNPJ;

    /**
     * Used as identity only when emit_CNPJ is blank.
     */
    @Column(name = "emit_cpf")
    private String emit_CPF;

    /**
     * Razão social do emitente da Nota Fiscal
     */
    @Column(name = "emit_xnome")
    private String emit_xNome;

    /**
     * Nome fantasia do Emitente da Nota Fiscal
     */
    @Column(name = "emit_xfant")
    private String emit_xFant;

    @Column(name = "emit_xlgr")
    private String emit_xLgr;

    /**
     * Número de identificação do endereço do emitente da Nota Fiscal
     */
    @Column(name = "emit_nro")
    private String emit_nro;

    /**
     * Complemento do endereço do emitente da Nota fiscal
     */
    @Column(name = "emit_xcpl")
    private String emit_xCpl;

    /**
     * Bairro do endereço do emitente da Nota Fiscal
     */
    @Column(name = "emit_xbairro")
    private String emit_xBairro;

    /**
     * Código do município do endereço do emitente da Nota Fiscal
     * Conforme a relação de municípios do IBGE, ATENÇÃO !!!!!! o número
     * do IBGE deve ser composto pelo Código da UF e pelo Código do
     * município os quais são utilizados pela SEFAZ.
     */
    @Column(name = "emit_cmun")
    private String emit_cMun;

    /**
     * Nome do Município do endereço do emitente da Nota Fiscal
     */
    @Column(name = "emit_xmun")
    private String emit_xMun;

    /**
     * Estado do Emitente da Nota Fiscal
     */
    @Column(name = "emit_uf")
    private String emit_UF;

    /**
     * CEP do Emitente da Nota Fiscal
     */
    @Column(name = "emit_cep")
    private String emit_CEP;

    /**
     * Código do país, Tabela do BACEN. Obs.: Campo utilizado para NF-e emitida
     * no exterior.
     */
    @Column(name = "emit_cpais")
    private String emit_cPais;

    /**
     * Nome do país. Obs.: Campo utilizado para NF-e emitida no exterior.
     */
    @Column(name = "emit_xpais")
    private String emit_xPais;

    /**
     * Número de telefone do emitente
     */
    @Column(name = "emit_fone")
    private String emit_fone;

    /**
     * Inscrição Estadual do Emitente da Nota Fiscal
     */
    @Column(name = "emit_ie")
    private String emit_IE;

    /**
     * Inscrição Estadual do Substituto Tributário
     */
    @Column(name = "emit_iest")
    private String emit_IEST;

    /**
     * Inscrição Municipal do Prestador
     */
    @Column(name = "emit_im")
    private String emit_IM;

    /**
     * CNAE Fiscal
     */
    @Column(name = "emit_cnae")
    private String emit_CNAE;

    /**
     * Código de Regime Tributário
     * Valores possíveis:
     * 1 - Simples Nacional
     * 2 - Simples Nacional - Excesso de Sublimite de Receita Bruta
     * 3 - Regime Normal
     */
    @Column(name = "emit_crt")
    private String emit_CRT;

    /**
     * Emitters are equal when they share a CNPJ, or when neither has a CNPJ and their CPFs match.
     * An emitter with CNPJ "123" equals one with a blank CNPJ and CPF "123". Two emitters with
     * neither document are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        NFeEmitente emit = (NFeEmitente) o;
        return Objects.equals(getValorUnico(), emit.getValorUnico());
    }

    @Override
    public int hashCode() {
        // Hashes the same key that equals compares, so the two stay consistent.
        return Objects.hash(getValorUnico());
    }

    /**
     * A non-blank CNPJ wins; null, empty and whitespace-only count as blank. Otherwise the CPF is
     * returned as is, even if it is null or blank.
     */
    public String getValorUnico() {
        if (StringUtils.isNotBlank(this.emit_CNPJ))
            return this.emit_CNPJ;
        return this.emit_CPF;
    }
}
