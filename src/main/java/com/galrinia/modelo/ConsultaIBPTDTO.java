/*
 * Carries one tax record read from JSON: Gson maps each capitalized key to a field through
 * SerializedName, and Lombok generates the accessors that are not written by hand.
 */
package com.galrinia.modelo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Lombok generates getters, setters, equals, hashCode and a no-argument constructor, since no
 * field is final; methods declared below, such as toString and the BigDecimal getters, are kept as
 * written.
 */
@lombok.Data
public class ConsultaIBPTDTO implements Serializable {

    /**
     * JSON keys must match these strings exactly, including case; a key absent from the input
     * leaves its field null.
     */
    @SerializedName("Chave")
    private String chave;
    @SerializedName("Codigo")
    private String codigo;
    @SerializedName("Descricao")
    private String descricao;
    @SerializedName("EX")
    private String ex;
    /**
     * The amounts are BigDecimal, so Gson parses them as decimals without floating-point rounding.
     */
    @SerializedName("Estadual")
    private BigDecimal estadual;
    @SerializedName("Fonte")
    private String fonte;
    @SerializedName("Importado")
    private BigDecimal importado;
    @SerializedName("Municipal")
    private BigDecimal municipal;
    @SerializedName("Nacional")
    private BigDecimal nacional;
    @SerializedName("Tipo")
    private String tipo;
    @SerializedName("UF")
    private String uf;
    @SerializedName("Valor")
    private BigDecimal valor;
    @SerializedName("ValorTributoEstadual")
    private BigDecimal valorTributoEstadual;
    @SerializedName("ValorTributoImportado")
    private BigDecimal valorTributoImportado;
    @SerializedName("ValorTributoMunicipal")
    private BigDecimal valorTributoMunicipal;
    @SerializedName("ValorTributoNacional")
    private BigDecimal valorTributoNacional;
    @SerializedName("Versao")
    private String versao;
    /**
     * The validity dates are kept as the raw JSON strings, with no date parsing.
     */
    @SerializedName("VigenciaFim")
    private String vigenciaFim;
    @SerializedName("VigenciaInicio")
    private String vigenciaInicio;

    /**
     * Prints every field in declaration order; null fields appear as "null".
     */
    @Override
    public String toString() {
        return "ConsultaIBPTDTO{" + "chave=" + chave + ", codigo=" + codigo + ", descricao=" + descricao + ", ex=" + ex + ", estadual=" + estadual + ", fonte=" + fonte + ", importado=" + importado + ", municipal=" + municipal + ", nacional=" + nacional + ", tipo=" + tipo + ", uf=" + uf + ", valor=" + valor + ", valorTributoEstadual=" + valorTributoEstadual + ", valorTributoImportado=" + valorTributoImportado + ", valorTributoMunicipal=" + valorTributoMunicipal + ", valorTributoNacional=" + valorTributoNacional + ", versao=" + versao + ", vigenciaFim=" + vigenciaFim + ", vigenciaInicio=" + vigenciaInicio + '}';
    }

    public BigDecimal getEstadual() {
        return estadual;
    }

    public BigDecimal getImportado() {
        return importado;
    }

    public BigDecimal getMunicipal() {
        return municipal;
    }

    public BigDecimal getNacional() {
        return nacional;
    }

    public BigDecimal getValor() {
        return valor;
    }

    public BigDecimal getValorTributoEstadual() {
        return valorTributoEstadual;
    }

    public BigDecimal getValorTributoImportado() {
        return valorTributoImportado;
    }

    public BigDecimal getValorTributoMunicipal() {
        return valorTributoMunicipal;
    }

    public BigDecimal getValorTributoNacional() {
        return valorTributoNacional;
    }

}
