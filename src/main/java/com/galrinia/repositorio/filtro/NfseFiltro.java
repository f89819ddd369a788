/*
 * Holds six nullable values about a service invoice: number, issue date, taker name and CNPJ,
 * description text and amount. Accessors read and overwrite fields directly with no checks, and
 * the amount has no default, so it is null until set.
 */
package com.galrinia.repositorio.filtro;

import java.math.BigDecimal;
import java.time.LocalDate;

public class NfseFiltro {

    private String numero;
    /**
     * LocalDate stores only the calendar day, with no time of day or zone.
     */
    private LocalDate dataEmissao;
    private String nomeTomador;
    /**
     * Kept as a String, so leading zeros and any punctuation pass through exactly as set.
     */
    private String cnpjTomador;
    private String discriminacao;
    private BigDecimal valor;

    public String getNumero() {
        return numero;
    }

    public LocalDate getDataEmissao() {
        return dataEmissao;
    }

    public String getNomeTomador() {
        return nomeTomador;
    }

    public String getCnpjTomador() {
        return cnpjTomador;
    }

    public String getDiscriminacao() {
        return discriminacao;
    }

    public BigDecimal getValor() {
        return valor;
    }

    public void setNumero(String numero) {
        this.numero = numero;
    }

    public void setDataEmissao(LocalDate dataEmissao) {
        this.dataEmissao = dataEmissao;
    }

    public void setNomeTomador(String nomeTomador) {
        this.nomeTomador = nomeTomador;
    }

    public void setCnpjTomador(String cnpjTomador) {
        this.cnpjTomador = cnpjTomador;
    }

    public void setDiscriminacao(String discriminacao) {
        this.discriminacao = discriminacao;
    }

    public void setValor(BigDecimal valor) {
        this.valor = valor;
    }
}
