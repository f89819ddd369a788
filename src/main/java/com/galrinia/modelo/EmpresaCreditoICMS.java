/*
 * Holds ICMS credit settings: whether a credit is generated, its text and its percentage, with the
 * column names declared on the getters.
 */
package com.galrinia.modelo;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;

import lombok.Getter;
import lombok.Setter;

@Getter @Setter
public class EmpresaCreditoICMS implements Serializable {
    private boolean geraCreditoIcms;
    private String textoCreditoIcms;
    /**
     * Starts at zero rather than null so it can be used in arithmetic before being set; the setter
     * still accepts null.
     */
    private BigDecimal porcentagemCreditoIcms = BigDecimal.ZERO;

    @Column(name = "gera_credito_icms_nfe")
    public boolean isGeraCreditoIcms() {
        return geraCreditoIcms;
    }

    public void setGeraCreditoIcms(boolean geraCreditoIcms) {
        this.geraCreditoIcms = geraCreditoIcms;
    }

    @Column(name = "texto_credito_icms")
    public String getTextoCreditoIcms() {
        return textoCreditoIcms;
    }

    public void setTextoCreditoIcms(String textoCreditoIcms) {
        this.textoCreditoIcms = textoCreditoIcms;
    }

    /**
     * Precision 10 with scale 5 allows five integer and five fractional digits, for example
     * 12345.67891.
     */
    @Column(name = "porcentagem_credito_icms", precision = 10, scale = 5)
    public BigDecimal getPorcentagemCreditoIcms() {
        return porcentagemCreditoIcms;
    }

    public void setPorcentagemCreditoIcms(BigDecimal porcentagemCreditoIcms) {
        this.porcentagemCreditoIcms = porcentagemCreditoIcms;
    }
}
