/*
 * Holds totals mapped to total_* columns: a count in qCte, a quantity with its unit code, and a
 * value, with hand-written accessors and Lombok-generated equality over all four fields.
 */
package com.galrinia.modelo;

import java.math.BigDecimal;

import javax.persistence.Column;

import lombok.EqualsAndHashCode;

@EqualsAndHashCode
public class MdfeTotal {
    /**
     * Stays null until set, unlike the two BigDecimal fields.
     */
    @Column(name = "total_q_cte")
    private Integer qCte;
    /**
     * Starts at zero so a new instance reads as an empty total; calling the setter with null
     * replaces this default.
     */
    @Column(name = "total_q_carga")
    private BigDecimal qCarga = BigDecimal.ZERO;
    @Column(name = "total_codigo_unidade")
    private String codigoUnidade;
    @Column(name = "total_valor_carga")
    private BigDecimal valorCarga = BigDecimal.ZERO;

    public Integer getQCte() {
        return qCte;
    }

    public BigDecimal getQCarga() {
        return qCarga;
    }

    public String getCodigoUnidade() {
        return codigoUnidade;
    }

    public BigDecimal getValorCarga() {
        return valorCarga;
    }

    public void setQCte(Integer qCte) {
        this.qCte = qCte;
    }

    public void setQCarga(BigDecimal qCarga) {
        this.qCarga = qCarga;
    }

    public void setCodigoUnidade(String codigoUnidade) {
        this.codigoUnidade = codigoUnidade;
    }

    public void setValorCarga(BigDecimal valorCarga) {
        this.valorCarga = valorCarga;
    }
}
