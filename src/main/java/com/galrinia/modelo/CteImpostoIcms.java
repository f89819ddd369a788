/*
 * Carries the ICMS tax columns of a CT-e: CST code, tax base, rate and computed tax, with the
 * three amounts defaulting to zero. criar sets the base and rate and derives the tax from them,
 * while the Lombok setters can still change any field on its own.
 */
package com.galrinia.modelo;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;

import javax.persistence.Column;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@EqualsAndHashCode
public class CteImpostoIcms {

    @Column(name = "imposto_icms_cst")
    private String cst;

    @Column(name = "imposto_icms_valor_bc")
    private BigDecimal valorBc = BigDecimal.ZERO;

    @Column(name = "imposto_icms_percentual")
    private BigDecimal percentual = BigDecimal.ZERO;

    @Column(name = "imposto_icms_valor_icms")
    private BigDecimal valorIcms = BigDecimal.ZERO;

    public CteImpostoIcms() {
    }

    /**
     * Sets the tax data and computes the ICMS value as a percentage of the base, rounded to 2 places.
     */
    public void criar(String cst, final BigDecimal valorBc, final BigDecimal valorPercentual) {
        this.cst = cst;
        this.valorBc = valorBc;
        this.percentual = valorPercentual;
        // The rate is a percent, so the tax is base times rate over 100. For example, 1000.00 × 12
        // is 12000, divided by 100 gives 120.00. HALF_DOWN rounds 0.125 to 0.12, and a null base
        // throws NullPointerException.
        this.valorIcms = valorBc.multiply(this.percentual, MathContext.DECIMAL128)
            .divide(new BigDecimal("100.00"), MathContext.DECIMAL128)
            .setScale(2, RoundingMode.HALF_DOWN);
    }

}
